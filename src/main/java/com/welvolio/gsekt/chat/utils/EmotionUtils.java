/*
 * Holds a map, built when the class loads, from the tokens "[em_1]" to "[em_75]" to drawable ids
 * found by reflection on R.drawable. Lookups go by a type code. Only the classic type 0x0001 has
 * data; other codes get an empty map or -1.
 */
package com.welvolio.gsekt.chat.utils;

import android.support.v4.util.ArrayMap;

import com.welvolio.gsekt.R;

import java.lang.reflect.Field;

public class EmotionUtils {
    //默认类型
    public static final int EMOTION_CLASSIC_TYPE = 0x0001;

    //key-表情文字;value-表示的资源id
    public static ArrayMap<String, Integer> EMPTY_MAP = new ArrayMap<>();
    public static ArrayMap<String, Integer> EMOTION_CLASSIC_MAP = new ArrayMap<>();

    static {
        Class pressclass = R.drawable.class;
        for (int i = 1; i <= 75; i++) {
            int id = getResource(pressclass, "em_" + i);
            EMOTION_CLASSIC_MAP.put("[em_" + i + "]", id);
        }
    }
    public static int getResource(Class pressclass,
                                  String idname) {
        int id = 0;
        Field field;
        try {
            field = pressclass.getField(idname);// 获取表情图像资源类中表情名为idName的属性
            // A missing field leaves id at 0 and that 0 is stored in the map, so getImgByName then
            // returns 0 rather than -1 for that token.
            id = field.getInt(idname);// 根据表情资源的id获取表情资源句柄
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }
        return id;
    }



    /**
     * 根据名称获取当前表情图标R值
     * @param EmotionType 表情类型标志符
     * @param imgName 名称
     * @return
     */
    public static int getImgByName(int EmotionType, String imgName) {
        Integer integer = null;
        switch (EmotionType) {
            case EMOTION_CLASSIC_TYPE:
                integer = EMOTION_CLASSIC_MAP.get(imgName);
                break;
        }
        // A token not in the map, or any type other than the classic one, yields -1. For example,
        // getImgByName(1, "[em_2]") gives the id of em_2, and getImgByName(2, "[em_2]") gives -1.
        return integer == null ? -1 : integer;
    }

    /**
     * 根据类型获取表情数据
     * @param EmotionType 表情类型标志符
     * @return
     */
    public static ArrayMap<String, Integer> getEmojiMap(int EmotionType) {
        ArrayMap<String, Integer> EmojiMap = null;
        switch (EmotionType) {
            case EMOTION_CLASSIC_TYPE:
                EmojiMap = EMOTION_CLASSIC_MAP;
                break;
            default:
                // Unknown types get the shared EMPTY_MAP rather than null, so callers can iterate
                // the result without a null check.
                EmojiMap = EMPTY_MAP;
                break;
        }
        return EmojiMap;
    }

}
