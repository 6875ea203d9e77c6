/*
 * Supplies a fixed catalogue of preset Chinese phrases, each packaged as a BigTextObj built from
 * per-character integer grids. Each character grid is an int[][] instance field with one inner
 * array per row, and rows differ in length, so a reader of these grids has to use each row's own
 * length instead of assuming a fixed width. One lazily created shared instance holds all the
 * grids. Each phrase getter wraps a chosen sequence of grids together with the phrase text and a
 * per-phrase integer, and getBigTextObjList collects all twelve phrase getters into one ordered
 * list. Apart from the first getInstance call, no method writes a field, so the getters can be
 * called in any order and any number of times.
 */
package com.talviria.app.beautifulwords.obj;

import java.util.ArrayList;

/**
 * Keeps the character grids as package-visible instance fields next to the phrase factories that
 * combine them; getInstance hands out one shared object, though the implicit public constructor
 * still allows separate ones with their own copies of every grid.
 */
public class BigTextSZ {
    /**
     * Stays null until the first getInstance call and then holds the same object for as long as
     * the class stays loaded.
     */
    private static BigTextSZ bigTextSZ;

    /**
     * Creates the object on the first call, while the field is still null, and returns that same
     * object on every later call.
     */
    public static BigTextSZ getInstance() {
        // This test is true only before the first call; afterwards it is false and the existing
        // object is reused.
        if (bigTextSZ == null) {
            // Constructing the object runs every grid initialiser in the class, so the first call
            // pays for building all of the arrays at once.
            bigTextSZ = new BigTextSZ();
        }
        // From here on every caller receives the same reference, so all callers read the same grid
        // arrays.
        return bigTextSZ;
    }

    /**
     * 大写的数字 0
     */
    int[][] number0 = new int[][]{
            new int[]{8},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{8},
    };
    /**
     * 大写的数字 2
     */
    int[][] number2 = new int[][]{
            new int[]{8},
            new int[]{1, 0, 28},
            new int[]{1, 0, 28},
            new int[]{1, 0, 28},
            new int[]{8},
            new int[]{1,},
            new int[]{1,},
            new int[]{1,},
            new int[]{8},
    };
    /**
     * 大写的数字 3
     */
    int[][] number3 = new int[][]{
            new int[]{8},
            new int[]{1, 0, 28},
            new int[]{1, 0, 28},
            new int[]{1, 0, 28},
            new int[]{8},
            new int[]{1, 0, 28},
            new int[]{1, 0, 28},
            new int[]{1, 0, 28},
            new int[]{8},
    };
    /**
     * 大写的数字 5
     */
    int[][] number5 = new int[][]{
            new int[]{8},
            new int[]{1,},
            new int[]{1,},
            new int[]{1,},
            new int[]{1,},
            new int[]{8},
            new int[]{1, 0, 28},
            new int[]{1, 0, 28},
            new int[]{1, 0, 28},
            new int[]{1, 0, 28},
            new int[]{8},
    };
    /**
     * 大写的数字 6
     */
    int[][] number6 = new int[][]{
            new int[]{8},
            new int[]{2, 1, 24},
            new int[]{1,},
            new int[]{1,},
            new int[]{8},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{8},
    };
    /**
     * 大写的数字 7
     */
    int[][] number7 = new int[][]{
            new int[]{8},
            new int[]{1, 0, 26},
            new int[]{1, 0, 24},
            new int[]{1, 0, 22},
            new int[]{1, 0, 20},
            new int[]{1, 0, 18},
            new int[]{1, 0, 16},
            new int[]{1, 0, 14},
    };
    /**
     * 大写的数字 8
     */
    int[][] number8 = new int[][]{
            new int[]{8},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{8},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{8},
    };
    /**
     * 大写的数字 9
     */
    int[][] number9 = new int[][]{
            new int[]{8},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{2, 1, 24},
            new int[]{8},
            new int[]{1, 0, 28},
            new int[]{1, 0, 28},
            new int[]{2, 1, 24},
            new int[]{8},
    };
    /**
     * 当大写数字表，单个的时候的数字0
     */
    int[][] numberL0 = new int[][]{
            new int[]{4},
            new int[]{2, 1, 8},
            new int[]{2, 1, 8},
            new int[]{2, 1, 8},
            new int[]{2, 1, 8},
            new int[]{4},
    };
    /**
     * 当大写数字表，单个的时候的数字5
     */
    int[][] numberL5 = new int[][]{
            new int[]{4},
            new int[]{1,},
            new int[]{1,},
            new int[]{4},
            new int[]{1, 0, 12},
            new int[]{1, 0, 12},
            new int[]{4},
    };
    /**
     * 当大写数字表，单个的时候的数字8
     */
    int[][] numberL8 = new int[][]{
            new int[]{4},
            new int[]{2, 1,  8},
            new int[]{2, 1,  8},
            new int[]{4},
            new int[]{2, 1,  8},
            new int[]{2, 1,  8},
            new int[]{4},
    };



    /**
     * 我
     */
    int[][] zi_wo = new int[][]{
            new int[]{1,0,6,},
            new int[]{7,4,2,5,1},
            new int[]{2,0,2,1,3},
            new int[]{10},
            new int[]{3,0,2,2,2},
            new int[]{3,0,2,1,3,2,2,},
            new int[]{5,0,2,3,1,4,1},
            new int[]{5,1,1,2,3},
            new int[]{3,0,2,1,3},
            new int[]{6,0,2,1,2,5,1},
            new int[]{4,0,1,2,6},
    };
    /**
     * 爱
     */
    int[][] zi_ai = new int[][]{
            new int[]{9,0,1,},
            new int[]{3,0,2,1,2,2,2},
            new int[]{11},
            new int[]{3,1,3,2,5,},
            new int[]{8,0,1,},
            new int[]{1,0,3},
            new int[]{7,0,2,},
            new int[]{3, 0,2,1,1, 2,2},
            new int[]{3, 0,1,1,3, },
            new int[]{3, 1,3,2,1, },
            new int[]{6, 0,1,3,3},
    };
    /**
     * 你
     */
    int[][] zi_ni = new int[][]{
            new int[]{2,0,2,1,2},
            new int[]{2,0,1,1,3},
            new int[]{7,0,1,1,3},
            new int[]{5,2,2,4,3},
            new int[]{2,0,1,1,5},
            new int[]{2,0,1,1,5},
            new int[]{4,0,1,1,3,2,1,3,1},
            new int[]{4, 0,1,1,3 ,2,1,3,1},
            new int[]{4, 0,1,1,2,2,2,3,2 },
            new int[]{2, 0,1,1,5},
            new int[]{3, 0,1,1,4},

    };




    /**
     * 好
     */
    int[][] zi_hao = new int[][]{
            new int[]{6,0,2,1,2,},
            new int[]{3,0,2,1,5},
            new int[]{3,0,2,1,4},
            new int[]{5,4,3},
            new int[]{3,0,1,1,1,2,3},
            new int[]{9,0,1,1,1,},
            new int[]{3,0,1,1,1,2,3},
            new int[]{3,0,1,2,4},
            new int[]{3,0,2,2,3},
            new int[]{3,0,1,1,1,2,3},
            new int[]{3,1,5},
    };
    /**
     * 幸
     */
    int[][] zi_xing = new int[][]{
            new int[]{5,0,3,1,2,},
            new int[]{1,0,2},
            new int[]{1,0,1},
            new int[]{7,0,3,1,1},
            new int[]{2,0,3,1,4},
            new int[]{2,0,2,1,5},
            new int[]{3,0,1,2,5},
            new int[]{3,1,1,2,5},
            new int[]{2,0,2,1,5},
            new int[]{2,0,2,1,5},
            new int[]{4,0,2,1,3},
    };
    /**
     * 赞
     */
    int[][] zi_zan = new int[][]{
            new int[]{4,0,1,1,1,2,2,3,1},
            new int[]{8,0,1,4,1},
            new int[]{4,1,2,2,1,3,2},
            new int[]{10,5,1},
            new int[]{2,0,2,1,5},
            new int[]{8,2,1,4,1,6,1},
            new int[]{0},
            new int[]{7,0,2},
            new int[]{3, 0,2,1,2,2, 2},
            new int[]{1, 0,5},
            new int[]{8, 0,1,4,1},
    };
    /**
     * 美
     */
    int[][] zi_mei = new int[][]{
            new int[]{2,0,3,1,3,},
            new int[]{9,0,1,},
            new int[]{1,0,5},
            new int[]{9,0,1,},
            new int[]{1,0,5},
            new int[]{11, },
            new int[]{1,0,5},
            new int[]{11},
            new int[]{3, 0,4},
            new int[]{4, 0,3,2,1},
            new int[]{6, 3,5},
    };
    /**
     * 丽
     */
    int[][] zi_li = new int[][]{
            new int[]{11},
            new int[]{0,},
            new int[]{8,0,1,4,1},
            new int[]{4,0,1,1,2,2,1,3,2},
            new int[]{4,0,1,1,2,2,1,3,2},
            new int[]{4,0,1,1,2,2,1,3,2},
            new int[]{6,0,1,1,1,3,1,4,1},
            new int[]{4,0,1,1,2,2,1,3,2},
            new int[]{4,0,1,1,2,2,1,3,2},
            new int[]{4,0,1,1,2,2,1,3,2},
            new int[]{6,0,1,1,1,3,1,4,1},
    };
    /**
     * 漂
     */
    int[][] zi_piao = new int[][]{
            new int[]{9,2,2},
            new int[]{4, 0, 1, 2, 3,3,1},
            new int[]{8,0,2,1,1},
            new int[]{6,2,2,3,1,4,1,5,1},
            new int[]{9,0,1,2,1},
            new int[]{1,0,2},
            new int[]{5, 0,5},
            new int[]{1,0,2},
            new int[]{8,0,1,1,2},
            new int[]{5,2,3,3,1,4,1},
            new int[]{6,0,1,1,1,3,1,5,2},
    };
    /**
     * 亮
     */
    int[][] zi_liang = new int[][]{
            new int[]{1,0, 5},
            new int[]{9,0, 1},
            new int[]{5,0,3},
            new int[]{2,0,3,1,3},
            new int[]{5,0,3},
            new int[]{11},
            new int[]{2, 1,9},
            new int[]{3, 0,4},
            new int[]{2,0,4,1,1},
            new int[]{3, 0,3,1,2,2,2},
            new int[]{5, 0,1,2,4},
    };

    /**
     * 宝
     */
    int[][] zi_bao = new int[][]{
            new int[]{1,0,5},
            new int[]{11},
            new int[]{2, 1,9},
            new int[]{0},
            new int[]{7, 0,2},
            new int[]{1,0,5},
            new int[]{7, 0,2},
            new int[]{1,0,5},
            new int[]{2, 0,5,1,1},
            new int[]{2, 0,5,1,2},
            new int[]{11},
    };
    /**
     * 贝
     */
    int[][] zi_bei = new int[][]{
            new int[]{7, 0,2},
            new int[]{2,0,2,1,5},
            new int[]{3, 0,2,1,2,2,2},
            new int[]{3, 0,2,1,2,2,2},
            new int[]{3, 0,2,1,2,2,2},
            new int[]{3, 0,2,1,2,2,2},
            new int[]{3, 0,2,1,2,2,2},
            new int[]{1, 0,5},
            new int[]{2, 0,4,1,1},
            new int[]{2, 0,3,1,3},
            new int[]{2, 0,2,1,5},
    };

    /**
     * 生
     */
    int[][] zi_sheng = new int[][]{
            new int[]{1, 0,5},
            new int[]{2,0,2,1,2},
            new int[]{7, 0,2},
            new int[]{2,0,1,1,3},
            new int[]{2, 1,4},
            new int[]{1, 0,5},
            new int[]{7, 0,2},
            new int[]{1, 0,5},
            new int[]{1, 0,5},
            new int[]{1, 0,5},
            new int[]{11,},
    };

    /**
     * 日
     */
    int[][] zi_ri = new int[][]{
            new int[]{7, 0,2},
            new int[]{2, 0,2,1,5},
            new int[]{2, 0,2,1,5},
            new int[]{2, 0,2,1,5},
            new int[]{7, 0,2},
            new int[]{2, 0,2,1,5},
            new int[]{2, 0,2,1,5},
            new int[]{2, 0,2,1,5},
            new int[]{2, 0,2,1,5},
            new int[]{7, 0,2},
            new int[]{0},
    };
    /**
     * 快
     */
    int[][] zi_kuai = new int[][]{
            new int[]{2, 0,2,1,4},
            new int[]{2, 0,2,1,4},
            new int[]{7, 0,2,2,1},
            new int[]{4,0,2,1,1,2,2,3,1},
            new int[]{4,1,1,2,4,3,1},
            new int[]{4,1,1,2,4,3,1},
            new int[]{8,0,2,1,1},
            new int[]{2,0,2,1,4},
            new int[]{3, 0,2,1,3,2,1},
            new int[]{3, 0,2,1,2,2,3},
            new int[]{3, 0,2,1,1,2,5},
    };

    /**
     * 乐
     */
    int[][] zi_le = new int[][]{
            new int[]{0},
            new int[]{8, 0,1},
            new int[]{1, 0,1},
            new int[]{2,0,1,1,3},
            new int[]{2,0,1,1,3},
            new int[]{11,},
            new int[]{1, 0,5},
            new int[]{1, 0,5},
            new int[]{3, 0,2,1,2,2,2},
            new int[]{3, 0,1,1,3,2,3},
            new int[]{5,1,2,4,4},
    };


    /**
     * 圣
     */
    int[][] zi_shengd = new int[][]{

            new int[]{8, 0,1},
            new int[]{2,0,2,1,5},
            new int[]{4,0,3,2,1},
            new int[]{3, 0,4},
            new int[]{2,0,3,1,3},
            new int[]{6, 3,5},
            new int[]{1, 0,5},
            new int[]{7, 0,2},
            new int[]{1, 0,5},
            new int[]{1, 0,5},
            new int[]{11,},
    };

    /**
     * 蛋
     */
    int[][] zi_dan = new int[][]{
            new int[]{1,0,1},
            new int[]{8,0,1,1,1,4,1},
            new int[]{2,0,5, 1,3},
            new int[]{5, 2,2,4,3},
            new int[]{6,0,1,1,1,3,2,4,1},
            new int[]{5, 0,1,1,2,3,1,4,1},
            new int[]{4,0,1,1,3,2,1,3,1},
            new int[]{5, 0,1,1,1,2,1,3,1,4,1},
            new int[]{7, 0,1,1,2,3,1},
            new int[]{3,0,1,2,1,},
            new int[]{8,0,1, 1,1,2,1},
    };

    /**
     * 春
     */
    int[][] zi_chun = new int[][]{
            new int[]{1,0,5},
            new int[]{7,0,2},
            new int[]{1,0,5},
            new int[]{7,0,2},
            new int[]{1,0,5},
            new int[]{9,0,1},
            new int[]{5, 0,3},
            new int[]{4,0,2,2,3},
            new int[]{7,0,1,1,1,6,1},
            new int[]{4, 1,2,2,3,3,2},
            new int[]{5,0,3},
    };
    /**
     * 节
     */
    int[][] zi_jie = new int[][]{
            new int[]{2, 0,3,1,3},
            new int[]{11},
            new int[]{2, 0,3,1,3},
            new int[]{0},
            new int[]{9, 0,1},
            new int[]{2,0,4,1,4},
            new int[]{2,0,4,1,4},
            new int[]{3,0,4,1,2,2,1},
            new int[]{2,0,4,1,3},
            new int[]{1, 0,4},
            new int[]{1, 0,4},
    };
    /**
     * 元
     */
    int[][] zi_yuandan_y = new int[][]{
            new int[]{7, 0,2},
            new int[]{0},
            new int[]{0},
            new int[]{0},
            new int[]{11},
            new int[]{2, 0,3,1,3},
            new int[]{2, 0,3,1,3},
            new int[]{2, 0,3,1,3},
            new int[]{2, 0,3,1,3},
            new int[]{3, 0,3,1,3,2,2},
            new int[]{6, 0,1,2,4},
            new int[]{0},
    };

    /**
     * 开
     */
    int[][] zi_kai = new int[][]{
            new int[]{9, 0,1},
            new int[]{2, 0,3,1,3},
            new int[]{2, 0,3,1,3},
            new int[]{11},
            new int[]{2, 0,3,1,3},
            new int[]{2, 0,3,1,3},
            new int[]{2, 0,3,1,3},
            new int[]{2, 0,3,1,3},
            new int[]{2, 0,3,1,3},
            new int[]{2, 0,3,1,3},
            new int[]{4, 0,1,3,3},
    };
    /**
     * 心
     */
    int[][] zi_xin = new int[][]{
            new int[]{1, 0,4},
            new int[]{1, 0,4},
            new int[]{2, 0,2,1,1},
            new int[]{3, 1,1,2,1},
            new int[]{2, 1,1},
            new int[]{3, 1,1,2,7},
            new int[]{3, 1,1,2,7},
            new int[]{3, 1,1,2,7,},
            new int[]{4, 1,2,2,5,3,1},
            new int[]{3, 1,2,2,5},
            new int[]{3, 1,2,2,5},
    };

    /**
     * 健
     */
    int[][] zi_jian = new int[][]{
            new int[]{2, 0,2,1,4},
            new int[]{7, 0,1,1,1,3,1},
            new int[]{5, 2,2,3,2,4,1},
            new int[]{7, 0,1,1,1,2,2},
            new int[]{4,0,1,1,2,2,2,3,1},
            new int[]{6,0,1,1,2,2,1},
            new int[]{3,0,1,1,2,2,2},
            new int[]{7,0,1,1,1,2,2},
            new int[]{7,0,1,1,2,2,1},
            new int[]{3,0,1,1,2,2,2},
            new int[]{8, 0,1,1,1,2,1},
    };
    /**
     * 康
     */
    int[][] zi_kang = new int[][]{
            new int[]{1, 0,5},
            new int[]{10, 0,1},
            new int[]{2,0,1,1,3},
            new int[]{8,0,1,1,1},
            new int[]{10,0,1},
            new int[]{8,0,1,1,1},
            new int[]{4,0,1,2,2,3,2},
            new int[]{4,0,1,1,1,2,1,3,1},
            new int[]{2, 0,1,1,3},
            new int[]{5, 0,1,1,1,2,1,3,1},
            new int[]{5, 1,1,2,1,4,3},
    };
    /**
     * 方
     */
    int[][] zi_fang = new int[][]{
            new int[]{2,0,2,1,3},
            new int[]{9,4,2},
            new int[]{4,0,1,1,3,3,2},
            new int[]{5,0,1,3,2,4,2},
            new int[]{4,0,1,1,1,2,2,3,2},
            new int[]{4,0,1,1,1,2,2,3,2},
            new int[]{4,0,1,1,1,2,3},
            new int[]{4,0,1,1,1,2,3},
            new int[]{4,0,1,1,1,2,2,3,2},
            new int[]{4,0,1,1,1,2,1,3,4},
            new int[]{3,1,1},
    };

    /**
     * 家
     */
    int[][] zi_jia = new int[][]{
            new int[]{1,0,2},
            new int[]{8,0,1,1,1,4,1},
            new int[]{5,2,1,3,1,4,4},
            new int[]{8,0,1,1,1,4,1},
            new int[]{2,0,1,1,1},
            new int[]{8,0,1,1,  1,4,1},
            new int[]{3,0,1,1,  1,2,6},
            new int[]{6,0,1,1,  1,4,1,5,1},
            new int[]{3,0,1,1,  1,2,4},
            new int[]{4,0,1,1,  1,2,3,3,1},
            new int[]{4,0,1,1,1,2,2,3,3},
    };

    /**
     * 笑
     */
    int[][] zi_xiao = new int[][]{
            new int[]{1,0, 5},
            new int[]{11},
            new int[]{5, 1,1,2,2,3,2,4,1},
            new int[]{3,0,3,1,1,2,1},
            new int[]{9,0,1},
            new int[]{2,0, 1,1, 7,},
            new int[]{8,0, 1,7, 1,},
            new int[]{2,0, 1,1, 7,},
            new int[]{8,0, 1,7, 1,},
            new int[]{2,0,1,1,7},
            new int[]{3,0,1,1,6},
    };
    /**
     * 平
     */
    int[][] zi_ping = new int[][]{
            new int[]{ 9,0,1},
            new int[]{1,0,5},
            new int[]{3,0,1,1,3,2,3},
            new int[]{3,0,2,1,2,2,2},
            new int[]{3, 0,3,1,1,2,1},
            new int[]{1, 0, 5},
            new int[]{11},
            new int[]{1, 0, 5},
            new int[]{1, 0, 5},
            new int[]{1, 0, 5},
            new int[]{1, 0, 5},
    };
    /**
     * 安
     */
    int[][] zi_an = new int[][]{
            new int[]{1, 0, 5},
            new int[]{11},
            new int[]{2, 1,9},
            new int[]{1, 0, 5},
            new int[]{1, 0, 4},
            new int[]{11},
            new int[]{2,0,2,1,4},
            new int[]{2,0,3,1,2},
            new int[]{2,0,4},
            new int[]{2,0,3,1,2},
            new int[]{4,0,1,2,4},
    };

    /**
     * 圣诞快乐
     */
    public BigTextObj getShenDanKuaiLe() {
        // The four grids follow the four characters of the label. The trailing 179 is a literal
        // chosen for this phrase and is not computed from the grids, so editing a grid does not
        // change it.
        return new BigTextObj(new int[][][]{zi_shengd,zi_dan,zi_kuai,zi_le},"圣诞快乐",179);
    }

    /**
     * A two-character phrase built from zi_kuai and zi_le, the same two grids that close four
     * other phrases here. The new outer array only holds references, so the grid arrays themselves
     * are passed on, not copied, by this method.
     */
    public BigTextObj getKuaiLe() {
        // Worked example: the outer array has length 2, matching the two characters of the label,
        // and the integer is 79. It is not a fixed multiple of the character count, since other
        // two-character phrases use 76 and 110.
        return new BigTextObj(new int[][][]{zi_kuai,zi_le},"快乐",79);
    }

    /**
     * Produces a new BigTextObj on every call, while the grid arrays inside it are the same field
     * objects each time.
     */
    public BigTextObj getChunJieKuaiLe() {
        // Four grids and a four-character label, with 165 as the phrase's integer. Four-character
        // phrases here use values from 148 to 197, so the number is set per phrase.
        return new BigTextObj(new int[][][]{zi_chun,zi_jie,zi_kuai,zi_le},"春节快乐",165);
    }
    /**
     * Pairs two grids used only by this phrase with the shared closing pair zi_kuai and zi_le.
     */
    public BigTextObj getJianKangKuaiLe() {
        // At 197 this is the largest integer among the four-character phrases.
        return new BigTextObj(new int[][][]{zi_jian, zi_kang,zi_kuai,zi_le},"健康快乐",197);
    }
    /**
     * The only five-character phrase. It reuses zi_jie, which also starts getChunJieKuaiLe and
     * getJieRiKuaiLe.
     */
    public BigTextObj getYuanXiaoJKuaiLe() {
        // Five grids against a five-character label. zi_yuandan_y has one more row than the other
        // grids used here, so grids in one phrase need not share a row count.
        return new BigTextObj(new int[][][]{zi_yuandan_y,zi_xiao, zi_jie,zi_kuai,zi_le},"元宵节快乐",203);
    }
    /**
     * A single-character phrase, so the outer array holds exactly one grid.
     */
    public BigTextObj getZan() {
        // With one grid the integer is 55, the smallest value passed by any getter here.
        return new BigTextObj(new int[][][]{zi_zan},"赞",55);
    }
    /**
     * Repeats grids instead of defining new ones: zi_ping fills positions 0 and 1 and zi_an fills
     * positions 2 and 3.
     */
    public BigTextObj getPinPinAnAn() {
        // Positions 0 and 1 hold the same array object, and so do positions 2 and 3, so any change
        // to one position would show at its twin.
        return new BigTextObj(new int[][][]{zi_ping, zi_ping,zi_an,zi_an},"平平安安",148);
    }
    /**
     * "节日快乐"
     */
    public BigTextObj getJieRiKuaiLe() {
        // Shares its last three grids' pattern with the birthday phrase below, differing only in
        // the first grid, and passes 149 where that one passes 150.
        return new BigTextObj(new int[][][]{zi_jie,zi_ri,zi_kuai,zi_le},"节日快乐",149);
    }

    /**
     * The first grid is zi_sheng, not zi_shengd, which is the grid the Christmas phrase starts
     * with.
     */
    public BigTextObj getShenRiKuaiLe() {
        // Four grids, a four-character label and the integer 150.
        return new BigTextObj(new int[][][]{zi_sheng,zi_ri,zi_kuai,zi_le},"生日快乐",150);
    }

    /**
     * A two-character phrase made of two grids that no other getter uses.
     */
    public BigTextObj getPiaoLiang() {
        // Two grids with the integer 110, the largest value given to a two-character phrase here.
        return new BigTextObj(new int[][][]{zi_piao,zi_liang},"漂亮",110);
    }

    /**
     * Another two-grid phrase; its integer, 76, is close to the 79 of getKuaiLe despite different
     * grids.
     */
    public BigTextObj getBaoBei() {
        // The outer array is built fresh on each call while zi_bao and zi_bei are the field
        // arrays.
        return new BigTextObj(new int[][][]{zi_bao,zi_bei},"宝贝",76);
    }

    /**
     * The only three-character phrase, built from grids no other getter uses.
     */
    public BigTextObj getWoAiNi() {
        // Three grids against a three-character label, with 143 as its integer.
        return new BigTextObj(new int[][][]{zi_wo,zi_ai,zi_ni},"我爱你",143);
    }

    /**
     * Builds a new list on every call by calling each phrase getter once, so the list and its
     * BigTextObj objects are fresh each time while the grid arrays inside them are shared.
     */
    public ArrayList<BigTextObj>getBigTextObjList(){

        // The default capacity is enough; the list simply grows to its twelve entries.
        ArrayList<BigTextObj>objs = new ArrayList<>();
        // The add order sets list positions, so this phrase is at index 0 and any code that
        // selects by index depends on this sequence.
        objs.add(getJianKangKuaiLe());
        objs.add(getChunJieKuaiLe());
        objs.add(getPinPinAnAn());
        // Index 3 holds the single-character phrase, placed between four-character ones rather
        // than grouped by length.
        objs.add(getZan());
        // Index 4 holds the five-character phrase.
        objs.add(getYuanXiaoJKuaiLe());
        objs.add(getJieRiKuaiLe());
        // The Christmas phrase is at index 6.
        objs.add(getShenDanKuaiLe());
        objs.add(getShenRiKuaiLe());
        objs.add(getPiaoLiang());
        objs.add(getBaoBei());
        // The three-character phrase is at index 10.
        objs.add(getWoAiNi());
        // The two-character getKuaiLe is added last, at index 11, so inserting a new phrase
        // anywhere earlier shifts it.
        objs.add(getKuaiLe());
        // Returns twelve entries, one per phrase getter.
        return objs;
    }


}
