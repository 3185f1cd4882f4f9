/*
 * Joins strings into one comma-separated string and splits such a string back into an array. An
 * element that contains a comma comes back as two elements.
 */
package com.pelvodex.superbarcodescan.data.room;

public abstract class StringUtils {

    public static String join(String[] arr) {
        // join of ["a","b"] builds "a,b," and then drops the last comma. An empty array returns
        // "".
        String string = "";
        for (String s : arr) {
            string += s + ",";
        }
        if (string.isEmpty()) {
            return string;
        }
        return string.substring(0, string.length() - 1);
    }

    public static String[] split(String str) {
        // String.split drops trailing empty parts, so "," gives an empty array and "" gives one
        // empty string. A null argument throws NullPointerException.
        String[] arr = str.split(",");
        if (arr.length > 0) {
            String[] newArr = new String[arr.length];
            for (int i = 0; i < arr.length; i++) {
                newArr[i] = arr[i];
            }
            return newArr;
        }
        return new String[]{};
    }
}
