/*
 * Orders ClassData by getOrderByClass ascending, and breaks ties between two order-4 classes by the
 * pinyin index of each class name's first character.
 */
package com.lanreren.weitongnian.fragment;

import com.lanreren.weitongnian.javabean.ClassData;
import com.zhaojin.utils.StringUtils;

import java.util.Comparator;

class ClassNameComparator implements Comparator {
    public int compareByClassOrder(ClassData data1, ClassData data2) {
        // Any exception, such as an empty class name, leaves the result at 0, so the pair is
        // treated as equal.
        int result = 0;
        try {
            if (data1.getOrderByClass() == 4 && data2.getOrderByClass() == 4) {
                String firstChar1 = data1.getClassName().substring(0, 1);
                String firstChar2 = data2.getClassName().substring(0, 1);
                result = StringUtils.getPYIndexStr(firstChar1).compareTo(StringUtils.getPYIndexStr(firstChar2));
            } else {
                result = data1.getOrderByClass() - data2.getOrderByClass();
            }
        } catch (Exception exp) {

        }
        return result;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByClassOrder((ClassData) o1, (ClassData) o2);
    }

}
