/*
 * Builds two structures once, when the class loads, by reflection on R.drawable for the names em_1
 * to em_75. One maps each token, such as "[em_3]", to that drawable's resource id. The other lists
 * the same ids in order from 1 to 75.
 */
package com.welvolio.gsekt.chat.face;

import com.welvolio.gsekt.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceData {
    public static Map<String, Integer> gifFaceInfo = new HashMap<String, Integer>();
    public static List<Integer> faceResList = new ArrayList<Integer>();
    static {
        Class pressclass = R.drawable.class;
        for (int i = 1; i <= 75; i++) {
            int id = getResource(pressclass, "em_" + i);
            gifFaceInfo.put("[em_" + i + "]", id);
            faceResList.add(id);
        }
    }
    public static int getResource(Class pressclass,
                                  String idname) {
        // A missing or inaccessible field leaves id at 0, and that 0 is still stored in both the
        // map and the list.
        int id = 0;
        Field field;
        try {
            field = pressclass.getField(idname);// 获取表情图像资源类中表情名为idName的属性
            // For a static field the argument to getInt is ignored, so the name string passed here
            // has no effect on the result.
            id = field.getInt(idname);// 根据表情资源的id获取表情资源句柄
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }
        return id;
    }
}
