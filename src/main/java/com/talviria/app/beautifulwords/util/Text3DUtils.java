/*
 * Builds layered LayerSpan effects (3D extrusion, DouYin-style offset layers, outlines and a top
 * text layer) and sets one span on each character of an SEditText. Each public setter copies the
 * editor's text, or its hint when the text is empty, into a SpannableStringBuilder, spans every
 * character, then writes the result back to the same place. The private general*Span builders read
 * the editor's shared textParameters or a per-character OneTextObj, fill drawData.layers with the
 * text layer last, and turn each entry into an ILayer on the span. Several setters write chosen
 * colors back into textParameters, ct.textColor or the OneTextObj, so later renders reuse them.
 */
package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint.Join;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;

import com.lltvcn.freefont.core.data.DrawData;
import com.lltvcn.freefont.core.data.LayerData;
import com.lltvcn.freefont.core.layer.ILayer;
import com.lltvcn.freefont.core.layer.ImgLayer;
import com.lltvcn.freefont.core.layer.LayerDataFactory;
import com.lltvcn.freefont.core.layer.LayerDataFactory.LayerBuilder;
import com.lltvcn.freefont.core.layer.LayerSpan;
import com.lltvcn.freefont.core.layer.PaintHandler;
import com.lltvcn.freefont.core.layer.TxtLayer;
import com.lltvcn.freefont.core.util.CU;
import com.talviria.app.beautifulwords.obj.LinearGradientObj;
import com.talviria.app.beautifulwords.obj.OneTextObj;
import com.talviria.app.picaddtext.R;

import java.util.ArrayList;
import java.util.List;

public class Text3DUtils {

	/**
	 * Styles each character from ct.oneTextList: character i takes background, size, bold/italic
	 * and a layered span from entry i. Entries whose textColor is -1 are permanently given the
	 * editor's textColor before their span is built.
	 */
	public static void setDanZiText3DShapeText(Context context, SEditText ct) {
		SpannableStringBuilder builder = new SpannableStringBuilder();

		// Works on a plain-string copy of the text, or of the hint when the text is empty; the
		// same check at the end writes the result back to that same target.
		if (ToolUtils.isNullOrEmpty(ct.getText().toString())) {
			builder.append(ct.getHint().toString());
		} else {
			builder.append(ct.getText().toString());
		}
		for (int i = 0; i < builder.length(); i++) {

			// If the list has fewer entries than characters, the method returns here without
			// calling setText or setHint, so none of the spans built so far reach the editor.
			// Example: text "abc" with two entries returns at i = 2.
			if (ct.oneTextList.size() < (i + 1)) {
				return;
			}
			// 背景颜色
			if (ct.oneTextList.get(i).backgroundColorPos > -1) {
				// A backgroundColorPos of -1 or lower means the character gets no background span.
				builder.setSpan(new BackgroundColorSpan(ct.oneTextList.get(i).backgroundColor), i, i + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// 字体大小
			if (ct.oneTextList.get(i).textSize > 0) {
				// A positive per-character size is converted by ToolUtils relative to the editor's
				// current size; otherwise the editor's own size is used, so every character gets
				// an explicit AbsoluteSizeSpan.
				builder.setSpan(new AbsoluteSizeSpan(ToolUtils.getOneTextRelevationSize(context, ct.getTextSize(), ct.oneTextList.get(i).textSize)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				builder.setSpan(new AbsoluteSizeSpan((int) ct.getTextSize()), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// 斜体
			if (ct.oneTextList.get(i).isQinXie) {
				if (ct.oneTextList.get(i).isBlod) {
					builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					builder.setSpan(new StyleSpan(Typeface.ITALIC), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			} else if (ct.oneTextList.get(i).isBlod) {
				builder.setSpan(new StyleSpan(Typeface.BOLD), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// 字体颜色
			if(ct.oneTextList.get(i).textColor ==-1){
				// Written into the list entry, so the fallback persists and later changes to
				// ct.textColor no longer reach this character.
				ct.oneTextList.get(i).textColor  = ct.textColor;
			}

			// INCLUSIVE_INCLUSIVE lets text typed at either edge of the character fall inside this
			// span, unlike the EXCLUSIVE spans above.
			builder.setSpan(generalDanziText3DSpan(context, ct, ct.oneTextList.get(i)), i, i + 1,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		}
		if (ToolUtils.isNullOrEmpty(ct.getText().toString())) {
			ct.setHint(builder);
		} else {
			ct.setText(builder);
			// setText replaces the content, so the cursor is moved back to after the last
			// character.
			ct.setSelection(builder.length());
		}

	}

	/**
	 * Renders every character with the shared textParameters and the current ct.textColor, without
	 * a gradient; a new LayerSpan is built per character so no span instance is shared between
	 * characters.
	 */
	public static void set3DShapeText(Context context, SEditText ct) {
		SpannableStringBuilder builder = new SpannableStringBuilder();

		if (ToolUtils.isNullOrEmpty(ct.getText().toString())) {
			builder.append(ct.getHint().toString());
		} else {
			builder.append(ct.getText().toString());
		}

		int color = ct.textColor;
		for (int i = 0; i < builder.length(); i++) {

			LayerSpan layerSpan = general3DSpan(context, ct, null, color, ct.textParameters.miaoBianColors,
					ct.textParameters.litiColors, ct.textParameters.liTiDirection);

			builder.setSpan(layerSpan, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		}
		if (ToolUtils.isNullOrEmpty(ct.getText().toString())) {
			ct.setHint(builder);
		} else {
			ct.setText(builder);
			ct.setSelection(builder.length());
		}

	}

	/**
	 * shapePos picks a row of ColorUtil.douyinColorList; rows longer than three entries go to the
	 * four-offset builder, shorter ones to the two-offset builder. colorPos is passed on as a
	 * color value, where -1 means take the row's entry 0.
	 */
	public static void setDouYinShapeText(Context context, SEditText ct, int shapePos, int colorPos) {
		SpannableStringBuilder builder = new SpannableStringBuilder();

		if (ToolUtils.isNullOrEmpty(ct.getText().toString())) {
			builder.append(ct.getHint().toString());
		} else {
			builder.append(ct.getText().toString());
		}

		for (int i = 0; i < builder.length(); i++) {

			if (ColorUtil.douyinColorList[shapePos].length > 3) {
				builder.setSpan(
						generalFourColorSpan(context, ct,
								ColorUtil.douyinColorList[shapePos], colorPos),
						i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			} else {
				builder.setSpan(generalDouYinSpan(context, ct, shapePos, colorPos), i, i + 1,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}

		}
		if (ToolUtils.isNullOrEmpty(ct.getText().toString())) {
			ct.setHint(builder);
		} else {
			ct.setText(builder);
			ct.setSelection(builder.length());
		}

	}

	/**
	 * Same flow as the two-argument overload but with an explicit color and an optional gradient;
	 * remove3DText calls it with null and ct.textColor.
	 */
	public static void set3DShapeText(Context context, SEditText ct, LinearGradientObj linearGradientObj, int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (ToolUtils.isNullOrEmpty(ct.getText().toString())) {
			builder.append(ct.getHint().toString());
		} else {
			builder.append(ct.getText().toString());
		}

		for (int i = 0; i < builder.length(); i++) {
			LayerSpan layerSpan = general3DSpan(context, ct, linearGradientObj, color, ct.textParameters.miaoBianColors,
					ct.textParameters.litiColors, ct.textParameters.liTiDirection);
			builder.setSpan(layerSpan, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		if (ToolUtils.isNullOrEmpty(ct.getText().toString())) {
			ct.setHint(builder);
		} else {
			ct.setText(builder);
			ct.setSelection(builder.length());
		}
	}

	/**
	 * Re-renders with random colors drawn per character. With isTextColorRandom each character
	 * gets its own text color and ct.textColor is left holding the last one drawn.
	 */
	public static void set3DRandomShapeText(Context context, SEditText ct) {
		SpannableStringBuilder builder = new SpannableStringBuilder();

		if (ToolUtils.isNullOrEmpty(ct.getText().toString())) {
			builder.append(ct.getHint().toString());
		} else {
			builder.append(ct.getText().toString());
		}

		// Keeps the editor's color unless random text color is on, in which case it is replaced on
		// every character.
		int color = ct.textColor;

		for (int i = 0; i < builder.length(); i++) {
			if (ct.textParameters.isTextColorRandom) {
				color = ToolUtils.getRandomColor();
				ct.textColor = color;
			}

			// With neither random 3D flag set this is the same per-character call as
			// set3DShapeText.
			if (!ct.textParameters.is3DColorRandom && !ct.textParameters.is3DoneColorRandom) {
				LayerSpan layerSpan = general3DSpan(context, ct, null, color, ct.textParameters.miaoBianColors,
						ct.textParameters.litiColors, ct.textParameters.liTiDirection);

				builder.setSpan(layerSpan, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			} else {
				List<Integer> litiColors = new ArrayList<Integer>();
				// is3DoneColorRandom is tested first, so with both flags set it wins and yields
				// three edge layers in one color; is3DColorRandom alone yields four independent
				// colors.
				if (ct.textParameters.is3DoneColorRandom) {
					int colorOne = ToolUtils.getRandomColor();
					litiColors.add(colorOne);
					litiColors.add(colorOne);
					litiColors.add(colorOne);
				} else if (ct.textParameters.is3DColorRandom) {
					for (int j =0;j<4;j++){
						litiColors.add(ToolUtils.getRandomColor());
					}

				} 
				
				// The shared list is overwritten on every character, so after the loop it holds
				// only the last character's colors, which later non-random renders reuse; the span
				// itself gets the local list.
				ct.textParameters.litiColors.clear();
				ct.textParameters.litiColors.addAll(litiColors);

				LayerSpan layerSpan = general3DSpan(context, ct, null, color, ct.textParameters.miaoBianColors,
						litiColors, ct.textParameters.liTiDirection);

				builder.setSpan(layerSpan, i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			}
		}
		if (ToolUtils.isNullOrEmpty(ct.getText().toString())) {
			ct.setHint(builder);
		} else {
			ct.setText(builder);
			ct.setSelection(builder.length());
		}
	}

	/**
	 * 去除3D效果文字
	 */
	public static void remove3DText(Context context, SEditText ct) {
		// Clearing these flags before re-rendering makes general3DSpan skip both its 3D and its
		// DouYin branches.
		ct.textParameters.isoneColor3DChoosed = false;
		ct.textParameters.isRandom3DChoosed = false;
		ct.textParameters.isDouYinStyleChoosed = false;
		// Outlines still active means there is something to redraw; otherwise the reset is left to
		// the editor's removeDanzi.
		if (ct.textParameters.isSecondColor || ct.textParameters.isThirdColor) {
			// Re-renders with no gradient and the current text color, so only the outline layers
			// and the text layer are built.
			set3DShapeText(context, ct, null, ct.textColor);
		} else {
			ct.removeDanzi();
		}
	}

	/**
	 * Builds one character's span from the shared textParameters, adding layers in this order: 3D
	 * shadow and edges, DouYin layers, outlines, then the text layer, before converting them to
	 * ILayer objects.
	 */
	private static LayerSpan general3DSpan(final Context context, SEditText ct, LinearGradientObj linearGradientObj,
										   int color, List<Integer> miaoBianColors, List<Integer> litiColors, int liTiDirection) {
		LayerSpan layerSpan = new LayerSpan(1.0f, 1.0f);
		// Spacing is linear in textSpaceing and zero at 10: 10 gives 0, 15 gives 10, 5 gives -10.
		layerSpan.setLetterSpace(((ct.textSpaceing * 2) - 20));

		DrawData drawData = new DrawData();
		drawData.layers = new ArrayList<LayerData>();

		// 被遍宽度
		float bianwidth = 0;
		// Edge strokes add the total outline width: two outline colors give second plus third,
		// otherwise second only. Example: second 0.05, third 0.03 and two colors give 0.08, so
		// edge layers stroke 0.23.
		if (ct.textParameters.isSecondColor || ct.textParameters.isThirdColor) {
			if (miaoBianColors.size() == 2) {
				bianwidth = ct.textParameters.secondBianWidth + ct.textParameters.thirdBianWidth;
			} else {
				bianwidth = ct.textParameters.secondBianWidth;
			}
		}

		// 描边3d立体主题
		if (ct.textParameters.isoneColor3DChoosed || ct.textParameters.isRandom3DChoosed) {
			LayerData layerData = null;
			LayerBuilder layerBuilder = LayerDataFactory.createTxtLayerBuilder();

			// 3d第一层,也就是阴影

			layerBuilder.stoke(0.15f + bianwidth, Join.ROUND).scale(1f);

			// A gradient replaces the shadow's solid color. Without one, color -1 leaves the
			// shadow uncolored and switches color to black, which the text layer at the end then
			// uses; this switch happens only inside the 3D branch.
			if (linearGradientObj != null) {
				layerBuilder.linearGradient(linearGradientObj.x0, linearGradientObj.y0, linearGradientObj.x1,
						linearGradientObj.y1, linearGradientObj.color0, linearGradientObj.color1, linearGradientObj.tileMode);

			} else {
				if (color != -1) {
					layerBuilder.color(CU.toString(color));
				} else {
					color = Color.BLACK;
				}
			}
			// The shadow sits one step past the farthest edge layer, at (edge count + 2) steps.
			// Example: three colors, direction 1 gives (5 × 0.03, 5 × 0.02) = (0.15, 0.10).
			// Directions outside 1 to 4 leave the shadow unshifted.
			if (liTiDirection == 4) {
				layerBuilder.offset(-((litiColors.size() + 2) * 0.02f), -((litiColors.size() + 2) * 0.03f));// z左上
			} else if (liTiDirection == 3) {
				layerBuilder.offset(-((litiColors.size() + 2) * 0.02f), (litiColors.size() + 2) * 0.03f);// z左下
			} else if (liTiDirection == 2) {
				layerBuilder.offset((litiColors.size() + 2) * 0.03f, -((litiColors.size() + 2) * 0.02f));// z右上
			} else if (liTiDirection == 1) {
				layerBuilder.offset((litiColors.size() + 2) * 0.03f, (litiColors.size() + 2) * 0.02f);// z右下
			}

			layerData = layerBuilder.create();
			drawData.layers.add(layerData);

			// 3d立体边线
			for (int i = litiColors.size() - 1; i > -1; i--) {
				// Edge layers are added from the largest index to the smallest, each shifted i + 2
				// steps. Example: three colors, direction 1 gives (0.12, 0.08), (0.09, 0.06),
				// (0.06, 0.04). Directions outside 1 to 4 use the lower-right offsets.
				layerBuilder = LayerDataFactory.createTxtLayerBuilder();
				layerBuilder.stoke(0.15f + bianwidth, Join.ROUND).color(CU.toString(litiColors.get(i))).scale(1f);
				if (liTiDirection == 4) {
					layerBuilder.offset(-((i + 2) * 0.02f), -((i + 2) * 0.03f));// z左上
				} else if (liTiDirection == 3) {
					layerBuilder.offset(-((i + 2) * 0.02f), (i + 2) * 0.03f);// z左下
				} else if (liTiDirection == 2) {
					layerBuilder.offset((i + 2) * 0.03f, -((i + 2) * 0.02f));// z右上
				} else if (liTiDirection == 1) {
					layerBuilder.offset((i + 2) * 0.03f, (i + 2) * 0.02f);// z右下
				} else {
					layerBuilder.offset((i + 2) * 0.03f, (i + 2) * 0.02f);// z右下
				}

				layerData = layerBuilder.create();
				drawData.layers.add(layerData);
			}
		}

		// 2、抖音风格 第一层2 第二层2
		if (ct.textParameters.isDouYinStyleChoosed) {
			// Adds two layers from row douYinStyleChoosePos, colored with entries 1 and 2 and
			// shifted up-left and down-right; entry 0 is not read here.
			LayerData layerData = null;
			LayerBuilder layerBuilder = null;
			// 3d第一层
			for (int i = 0; i < 2; i++) {
				layerBuilder = LayerDataFactory.createTxtLayerBuilder();
				layerBuilder.stoke(bianwidth, Join.ROUND)
						.color(CU.toString(ColorUtil.douyinColorList[ct.textParameters.douYinStyleChoosePos][i + 1]));

				if (i == 0) {
					layerBuilder.offset(-0.02f, -0.05f);// z左上
				} else {
					layerBuilder.offset(0.05f, 0.02f);// z右下
				}

				layerData = layerBuilder.create();
				drawData.layers.add(layerData);
			}

		}

		// 被遍
		if (ct.textParameters.isSecondColor || ct.textParameters.isThirdColor) {
			// Outlines are added outer first: index 1 strokes second plus third width, every other
			// index strokes second width only.
			for (int i = miaoBianColors.size() - 1; i > -1; i--) {
				LayerData layerData = LayerDataFactory.createTxtLayerBuilder()
						.stoke(i == 1
								? ct.textParameters.secondBianWidth + ct.textParameters.thirdBianWidth
								: ct.textParameters.secondBianWidth,
								android.graphics.Paint.Join.ROUND)
						.color(CU.toString(miaoBianColors.get(i))).scale(1.0f).create();
				drawData.layers.add(layerData);

			}
		}

		// 文字层
		LayerData layerData = null;
		LayerBuilder layerBuilder = LayerDataFactory.createTxtLayerBuilder();
		// The text layer is added last and carries the gradient when one is given, otherwise the
		// possibly defaulted color.
		if (linearGradientObj != null) {
			layerBuilder.linearGradient(linearGradientObj.x0, linearGradientObj.y0, linearGradientObj.x1,
					linearGradientObj.y1, linearGradientObj.color0, linearGradientObj.color1, linearGradientObj.tileMode);

		} else {
			layerBuilder.color(CU.toString(color));
		}
		layerBuilder.scale(1.0f);
		layerData = layerBuilder.create();
		drawData.layers.add(layerData);

		// Type 1 entries become an ImgLayer whose loader returns one fixed drawable for any idx,
		// anything else a TxtLayer. Offset is always applied, scale only when positive and not 1,
		// rotation only when non-zero.
		if (drawData.layers != null && drawData.layers.size() > 0) {
			ILayer layer = null;
			for (LayerData layerData0 : drawData.layers) {
				if (layerData0.type == 1) {
					layer = new ImgLayer(new ImgLayer.DrawableLoader() {
						@Override
						public Drawable getDrawable(int idx) {
							return context.getResources().getDrawable(R.drawable.add_font);
						}
					});
				} else {
					layer = new TxtLayer();

				}
				if (layerData0.paintParam != null) {
					layer.setPaintHandler(new PaintHandler(layerData0.paintParam));
				}
				layer.offset(layerData0.offsetX, layerData0.offsetY);
				if (layerData0.scale > 0 && layerData0.scale != 1.0f) {
					layer.scale(layerData0.scale);
				}
				if (layerData0.degree != 0) {
					layer.rotate(layerData0.degree);
				}
				layerSpan.addLayer(layer);
			}
		}

		return layerSpan;
	}

	/**
	 * Per-character variant driven by one OneTextObj instead of the shared parameters; every
	 * layer, the text layer included, also carries the entry's rotateSize and scaleSize.
	 */
	private static LayerSpan generalDanziText3DSpan(final Context context, SEditText ct, OneTextObj oneTextObj) {
		LayerSpan layerSpan = new LayerSpan(1.0f, 1.0f);
		layerSpan.setLetterSpace(((ct.textSpaceing * 2.0f) - 20.0f));

		DrawData drawData = new DrawData();
		drawData.layers = new ArrayList<LayerData>();

		// 随机立体
		if (oneTextObj.isLiTiRandomChoose) {
			// 被遍宽度
			float bianwidth = 0.0f;
			// Here the edge strokes widen only when isMiaoBianRandomChoose is set, using the same
			// two-color rule as general3DSpan.
			if (oneTextObj.isMiaoBianRandomChoose) {
				if (oneTextObj.miaoBianColors.size() == 2) {
					bianwidth = oneTextObj.secondBianWidth + oneTextObj.thirdBianWidth;
				} else {
					bianwidth = oneTextObj.secondBianWidth;
				}
			}

			LayerData layerData = null;
			LayerBuilder layerBuilder = LayerDataFactory.createTxtLayerBuilder();

			// 3d第一层,也就是阴影

			layerBuilder.stoke(0.15f + bianwidth, Join.ROUND).rotate(oneTextObj.rotateSize).scale(oneTextObj.scaleSize);
			layerBuilder.color(CU.toString(oneTextObj.textColor));
			// Steps here start at the color count with no +2, so the nearest edge layer (i = 0)
			// gets zero offset. Example: three colors, direction 1: shadow (0.09, 0.06), edges
			// (0.06, 0.04), (0.03, 0.02), (0, 0).
			if (oneTextObj.liTiDirection == 4) {
				layerBuilder.offset(-((oneTextObj.litiColors.size() + 0.0f) * 0.02f),
						-((oneTextObj.litiColors.size() + 0.0f) * 0.03f));// z左上
			} else if (oneTextObj.liTiDirection == 3) {
				layerBuilder.offset(-((oneTextObj.litiColors.size() + 0.0f) * 0.02f),
						(oneTextObj.litiColors.size() + 0.0f) * 0.03f);// z左下
			} else if (oneTextObj.liTiDirection == 2) {
				layerBuilder.offset((oneTextObj.litiColors.size() + 0.0f) * 0.03f,
						-((oneTextObj.litiColors.size() + 0.0f) * 0.02f));// z右上
			} else if (oneTextObj.liTiDirection == 1) {
				layerBuilder.offset((oneTextObj.litiColors.size() + 0.0f) * 0.03f,
						(oneTextObj.litiColors.size() + 0.0f) * 0.02f);// z右下
			}

			layerData = layerBuilder.create();
			drawData.layers.add(layerData);

			// 3d立体边线
			for (int i = oneTextObj.litiColors.size() - 1; i > -1; i--) {
				layerBuilder = LayerDataFactory.createTxtLayerBuilder();
				layerBuilder.stoke(0.15f + bianwidth, Join.ROUND).color(CU.toString(oneTextObj.litiColors.get(i)))
						.rotate(oneTextObj.rotateSize)
						.scale(oneTextObj.scaleSize);
				if (oneTextObj.liTiDirection == 4) {
					layerBuilder.offset(-((i + 0) * 0.02f), -((i + 0) * 0.03f));// z左上
				} else if (oneTextObj.liTiDirection == 3) {
					layerBuilder.offset(-((i + 0) * 0.02f), (i + 0) * 0.03f);// z左下
				} else if (oneTextObj.liTiDirection == 2) {
					layerBuilder.offset((i + 0) * 0.03f, -((i + 0) * 0.02f));// z右上
				} else if (oneTextObj.liTiDirection == 1) {
					layerBuilder.offset((i + 0) * 0.03f, (i + 0) * 0.02f);// z右下
				} else {
					layerBuilder.offset((i + 0) * 0.03f, (i + 0) * 0.02f);// z右下
				}

				layerData = layerBuilder.create();
				drawData.layers.add(layerData);
			}
		}

		// 2、抖音风格 第一层2 第二层2
		if (oneTextObj.isDouYinChoose) {

			// 被遍宽度
			float bianwidth = 0.003f;
			// DouYin layers start from a stroke of 0.003 instead of 0 when no outline is active.
			if (oneTextObj.isMiaoBianRandomChoose) {
				if (oneTextObj.miaoBianColors.size() == 2) {
					bianwidth = oneTextObj.secondBianWidth + oneTextObj.thirdBianWidth;
				} else {
					bianwidth = oneTextObj.secondBianWidth;
				}
			}

			LayerData layerData = null;
			LayerBuilder layerBuilder = null;
			// 3d第一层
			if (oneTextObj.textColorPos <= 0) {
				// A textColorPos of 0 or below makes the text layer use douYinColors entry 0,
				// written back into the object.
				oneTextObj.textColor = oneTextObj.douYinColors.get(0);
			}

			// More than three colors gives four layers from entries 1 to 4, shifted 0.05 left,
			// right, down and up; otherwise two layers from entries 1 and 2 with the same offsets
			// as general3DSpan's DouYin layers.
			if (oneTextObj.douYinColors.size() > 3) {
				for (int i = 0; i < 4; i++) {
					layerBuilder = LayerDataFactory.createTxtLayerBuilder();
					layerBuilder.stoke(bianwidth, Join.ROUND)
							.color(CU.toString(oneTextObj.douYinColors.get(i + 1))).rotate(oneTextObj.rotateSize)
							.scale(oneTextObj.scaleSize);

					if (i == 0) {
						layerBuilder.offset(-(5 * 0.01f), 0);// 左
					} else if (i == 1) {
						layerBuilder.offset((5 * 0.01f), 0);// 右
					} else if (i == 2) {
						layerBuilder.offset(0, (5 * 0.01f));// 下
					} else if (i == 3) {
						layerBuilder.offset(0, -(5 * 0.01f));// 上
					}

					layerData = layerBuilder.create();
					drawData.layers.add(layerData);
				}
			} else {
				for (int i = 0; i < 2; i++) {
					layerBuilder = LayerDataFactory.createTxtLayerBuilder();
					layerBuilder.stoke(bianwidth, Join.ROUND)
							.color(CU.toString(oneTextObj.douYinColors.get(i + 1))).rotate(oneTextObj.rotateSize)
							.scale(oneTextObj.scaleSize);

					if (i == 0) {
						layerBuilder.offset(-0.02f, -0.05f);// z左上
					} else {
						layerBuilder.offset(0.05f, 0.02f);// z右下
					}

					layerData = layerBuilder.create();
					drawData.layers.add(layerData);
				}
			}

		}

		// 被遍
		if (oneTextObj.isMiaoBianRandomChoose) {
			LayerData layerData1 = null;
			LayerBuilder layerBuilder1 = null;
			// Same outer-first outline rule as general3DSpan, with the entry's own widths and
			// colors.
			for (int i = oneTextObj.miaoBianColors.size() - 1; i > -1; i--) {
				layerBuilder1 = LayerDataFactory.createTxtLayerBuilder();
				layerBuilder1.stoke(i == 1
								? oneTextObj.secondBianWidth + oneTextObj.thirdBianWidth : oneTextObj.secondBianWidth,
								android.graphics.Paint.Join.ROUND).color(CU.toString(oneTextObj.miaoBianColors.get(i)))
						.rotate(oneTextObj.rotateSize)
						.scale(oneTextObj.scaleSize);
				layerData1 = layerBuilder1.create();
				drawData.layers.add(layerData1);
			}
		}

		// 文字层
		LayerData layerData = null;
		LayerBuilder layerBuilder = LayerDataFactory.createTxtLayerBuilder();

		// The text layer gets the same rotation and scale as the effect layers added before it.
		layerBuilder.rotate(oneTextObj.rotateSize);
		layerBuilder.scale(oneTextObj.scaleSize);

		layerBuilder.color(CU.toString(oneTextObj.textColor));
		layerData = layerBuilder.create();
		drawData.layers.add(layerData);

		// Same conversion as general3DSpan, except type 1 entries load new_bg10.
		if (drawData.layers != null && drawData.layers.size() > 0) {
			ILayer layer = null;
			for (LayerData layerData0 : drawData.layers) {
				if (layerData0.type == 1) {
					layer = new ImgLayer(new ImgLayer.DrawableLoader() {
						@Override
						public Drawable getDrawable(int idx) {
							return context.getResources().getDrawable(R.drawable.new_bg10);
						}
					});
				} else {
					layer = new TxtLayer();

				}
				if (layerData0.paintParam != null) {
					layer.setPaintHandler(new PaintHandler(layerData0.paintParam));
				}
				layer.offset(layerData0.offsetX, layerData0.offsetY);
				if (layerData0.scale > 0 && layerData0.scale != 1.0f) {
					layer.scale(layerData0.scale);
				}
				if (layerData0.degree != 0) {
					layer.rotate(layerData0.degree);
				}
				layerSpan.addLayer(layer);
			}
		}

		return layerSpan;
	}

	/**
	 * DouYin span from the shared parameters for setDouYinShapeText: two offset layers from row
	 * douYinStyleChoose, optional outlines, then the text layer. Spacing is 1.5 × textSpaceing −
	 * 15, also zero at 10.
	 */
	private static LayerSpan generalDouYinSpan(final Context context, SEditText ct, int douYinStyleChoose,
											   int textColor) {
		LayerSpan layerSpan = new LayerSpan(1.0f, 1.0f);
		layerSpan.setLetterSpace(((ct.textSpaceing * 1.5f) - 15.0f));

		DrawData drawData = new DrawData();
		drawData.layers = new ArrayList<LayerData>();

		// 被遍宽度
		float bianwidth = 0;
		if (ct.textParameters.isSecondColor || ct.textParameters.isThirdColor) {
			if (ct.textParameters.miaoBianColors.size() == 2) {
				bianwidth = ct.textParameters.secondBianWidth + ct.textParameters.thirdBianWidth;
			} else {
				bianwidth = ct.textParameters.secondBianWidth;
			}
		}

		// 2、抖音风格 第一层2 第二层2
		LayerData layerData = null;
		LayerBuilder layerBuilder = null;
		// 3d第一层
		for (int i = 0; i < 2; i++) {

			layerBuilder = LayerDataFactory.createTxtLayerBuilder();
			// With no outline active the stroke width passed here is 0.
			layerBuilder.stoke(bianwidth, Join.ROUND).color(CU.toString(ColorUtil.douyinColorList[douYinStyleChoose][i + 1]));

			if (i == 0) {
				layerBuilder.offset(-0.02f, -0.05f);// z左上
			} else {
				layerBuilder.offset(0.05f, 0.02f);// z右下
			}

			layerData = layerBuilder.create();
			drawData.layers.add(layerData);
		}

		// 被遍
		if (ct.textParameters.isSecondColor || ct.textParameters.isThirdColor) {
			LayerData layerData1 = null;
			LayerBuilder layerBuilder1 = null;
			for (int i = ct.textParameters.miaoBianColors.size() - 1; i > -1; i--) {
				layerBuilder1 = LayerDataFactory.createTxtLayerBuilder();
				layerBuilder1
						.stoke(i == 1
								? ct.textParameters.secondBianWidth + ct.textParameters.thirdBianWidth
								: ct.textParameters.secondBianWidth,
								android.graphics.Paint.Join.ROUND)
						.color(CU.toString(ct.textParameters.miaoBianColors.get(i)));
				layerData1 = layerBuilder1.create();
				drawData.layers.add(layerData1);
			}
		}

		// 文字层
		layerData = null;
		layerBuilder = LayerDataFactory.createTxtLayerBuilder();

		// textColor -1 falls back to entry 0 of the chosen row.
		layerBuilder.color(
				CU.toString(textColor == -1 ? ColorUtil.douyinColorList[douYinStyleChoose][0] : textColor));
		layerData = layerBuilder.create();
		drawData.layers.add(layerData);

		if (drawData.layers != null && drawData.layers.size() > 0) {
			ILayer layer = null;
			for (LayerData layerData0 : drawData.layers) {
				if (layerData0.type == 1) {
					layer = new ImgLayer(new ImgLayer.DrawableLoader() {
						@Override
						public Drawable getDrawable(int idx) {
							return context.getResources().getDrawable(R.drawable.new_bg10);
						}
					});
				} else {
					layer = new TxtLayer();

				}
				if (layerData0.paintParam != null) {
					layer.setPaintHandler(new PaintHandler(layerData0.paintParam));
				}
				layer.offset(layerData0.offsetX, layerData0.offsetY);
				if (layerData0.scale > 0 && layerData0.scale != 1.0f) {
					layer.scale(layerData0.scale);
				}
				if (layerData0.degree != 0) {
					layer.rotate(layerData0.degree);
				}
				layerSpan.addLayer(layer);
			}
		}

		return layerSpan;
	}

	/**
	 * Four-offset span: colors[1] to colors[4] become layers shifted 0.05 left, right, down and up
	 * with no stroke set, and the text layer uses finalColor, or colors[0] when finalColor is -1.
	 */
	private static LayerSpan generalFourColorSpan(final Context context, SEditText ct, int[] colors, int finalColor) {
		LayerSpan layerSpan = new LayerSpan(1.0f, 1.0f);
		layerSpan.setLetterSpace(((ct.textSpaceing * 1.5f) - 15.0f));

		DrawData drawData = new DrawData();
		drawData.layers = new ArrayList<LayerData>();


		// 3d第一层
		for (int i = 0; i < 4; i++) {
			LayerBuilder layerBuilder = LayerDataFactory.createTxtLayerBuilder();
			layerBuilder.color(CU.toString(colors[i + 1])).rotate(0.0f).scale(1.0f);
			if (i == 0) {
				layerBuilder.offset(-(5 * 0.01f), 0);// 左
			} else if (i == 1) {
				layerBuilder.offset((5 * 0.01f), 0);// 右
			} else if (i == 2) {
				layerBuilder.offset(0, (5 * 0.01f));// 下
			} else if (i == 3) {
				layerBuilder.offset(0, -(5 * 0.01f));// 上
			}

			LayerData layerData = layerBuilder.create();
			drawData.layers.add(layerData);
		}

		// 文字层
		LayerData layerData = null;
		LayerBuilder layerBuilder = LayerDataFactory.createTxtLayerBuilder();

		layerBuilder.rotate(0.0f);
		layerBuilder.scale(0.0f);

		layerBuilder.color(CU.toString(finalColor == -1 ? colors[0] : finalColor));
		layerData = layerBuilder.create();
		drawData.layers.add(layerData);

		// Same conversion as general3DSpan, including add_font for type 1 entries.
		if (drawData.layers != null && drawData.layers.size() > 0) {
			ILayer layer = null;
			for (LayerData layerData0 : drawData.layers) {
				if (layerData0.type == 1) {
					layer = new ImgLayer(new ImgLayer.DrawableLoader() {
						@Override
						public Drawable getDrawable(int idx) {
							return context.getResources().getDrawable(R.drawable.add_font);
						}
					});
				} else {
					layer = new TxtLayer();

				}
				if (layerData0.paintParam != null) {
					layer.setPaintHandler(new PaintHandler(layerData0.paintParam));
				}
				layer.offset(layerData0.offsetX, layerData0.offsetY);
				if (layerData0.scale > 0 && layerData0.scale != 1.0f) {
					layer.scale(layerData0.scale);
				}
				if (layerData0.degree != 0) {
					layer.rotate(layerData0.degree);
				}
				layerSpan.addLayer(layer);
			}
		}

		return layerSpan;
	}

}
