/*
 * Adds dex files to the running app's class loader by reflection. startLoadDex reads
 * BaseDexClassLoader's pathList, builds elements for the new files with its makeDexElements, and
 * writes back one array holding the new elements ahead of the old. getMethod and getField search
 * the object's class and then each superclass for a declared member and make it accessible. The
 * loader searches the elements in array order, so a class in a new file is found before a class of
 * the same name in an old one.
 */
package com.belrevex.access.hotfix;

import android.content.Context;

import com.belrevex.access.open.fastaccess.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PatchFixManager {

    public static void startLoadDex(Context context, ArrayList<File> dexList, File oDexDir) throws RuntimeException, ClassNotFoundException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Logger.i("start load dex merge");
        ClassLoader classLoaderObj = context.getClassLoader();
        Class<?> baseDexClassLoaderClass = Class.forName("dalvik.system.BaseDexClassLoader");
        Field pathListField = baseDexClassLoaderClass.getDeclaredField("pathList");
        pathListField.setAccessible(true);
        // Field.get throws IllegalArgumentException if the context's loader is not a
        // BaseDexClassLoader.
        Object objPathList = pathListField.get(classLoaderObj);

        Field dexElementsField = getField(objPathList, "dexElements");
        Object[] oldDexElementObj = (Object[]) dexElementsField.get(objPathList);

        Method makeDexMethod = getMethod(objPathList, "makeDexElements", List.class, File.class, List.class, ClassLoader.class);
        // The method is matched only by this exact parameter list; it collects the IOException of
        // each file it cannot load, and any of them stops the merge before dexElements changes.
        ArrayList<IOException> loadErrors = new ArrayList<>();
        Object[] newDexElementsObj = (Object[]) makeDexMethod.invoke(objPathList, dexList, oDexDir, loadErrors, context.getClassLoader());
        if (!loadErrors.isEmpty()) {
            throw new RuntimeException("load dex failed: " + loadErrors, loadErrors.get(0));
        }

        Object[] combineDexElements = new Object[0];

        if (oldDexElementObj != null) {
            // The length is old plus new, and the element type comes from the old array so the
            // field accepts it; with 3 old and 1 new, the new element sits at index 0 and the old
            // ones at 1 to 3.
            combineDexElements = (Object[]) Array.newInstance(oldDexElementObj.getClass().getComponentType(), oldDexElementObj.length + newDexElementsObj.length);
        }

        if (newDexElementsObj != null) {
            System.arraycopy(newDexElementsObj, 0, combineDexElements, 0, newDexElementsObj.length);
        }

        if (newDexElementsObj != null && oldDexElementObj != null) {
            System.arraycopy(oldDexElementObj, 0, combineDexElements, newDexElementsObj.length, oldDexElementObj.length);
        }

        // The whole array is swapped in a single assignment, and lookups after it use the merged
        // order.
        dexElementsField.set(objPathList, combineDexElements);
        Logger.i("load dex end ok!");
    }


    /**
     * Only methods declared with exactly these parameter types match; each miss prints a stack
     * trace and moves up one class, and the exception is thrown once the search goes past Object.
     */
    public static Method getMethod(Object obj, String methodName, Class<?>... classes) throws NoSuchMethodException {
        Class aClass = obj.getClass();
        while (aClass != null) {
            try {
                Method declaredMethod = aClass.getDeclaredMethod(methodName, classes);
                if (!declaredMethod.isAccessible()) {
                    declaredMethod.setAccessible(true);
                }
                return declaredMethod;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                aClass = aClass.getSuperclass();
            }
        }
        throw new NoSuchMethodException("aClass NoSuchMethodException " + methodName);
    }


    /**
     * Each class tried is logged before its declared fields are checked, so the log shows the path
     * up to the match or to the exception.
     */
    public static Field getField(Object obj, String fieldName) throws NoSuchFieldException {
        Class aClass = obj.getClass();
        while (aClass != null) {
            Logger.i("ClassName:" + aClass.getName() + ", FieldName:" + fieldName);

            try {
                Field declaredField = aClass.getDeclaredField(fieldName);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();

                aClass = aClass.getSuperclass();
            }
        }
        throw new NoSuchFieldException("The corresponding property could not be found,FieldName:" + fieldName);
    }
}
