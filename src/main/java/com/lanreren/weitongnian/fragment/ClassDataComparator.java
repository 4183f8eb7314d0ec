/*
 * Orders ClassData items for sorting. When both items have order 4, it compares the
 * StringUtils.getPYIndexStr value of each name's first character; otherwise it subtracts their
 * order values. Any exception, such as one from an empty or null name, makes the pair compare as
 * equal.
 */
package com.lanreren.weitongnian.fragment;

import com.lanreren.weitongnian.javabean.ClassData;
import com.zhaojin.utils.StringUtils;

import java.util.Comparator;

class ClassDataComparator implements Comparator {
    ClassDataComparator(ClassListCallback callback) {
        owner = callback;
    }

    final ClassListCallback owner;

    public int compareItems(ClassData data1, ClassData data2) {
        int result;
        try {

            if (data1.getOrder() == 4 && data2.getOrder() == 4) {
                return StringUtils.getPYIndexStr(
                        data1.getName().substring(0, 1))
                        .compareTo(
                                StringUtils.getPYIndexStr(data2.getName().substring(0, 1)));
            } else {
                // Example: orders 2 and 5 give -3, so the order 2 item sorts first.
                result = data1.getOrder() - data2.getOrder();
            }
        } catch (Exception exception) {
            return 0;
        }
        return result;
    }


    @Override
    public int compare(Object obj1, Object obj2) {
        return compareItems((ClassData) obj1, (ClassData) obj2);
    }
}
