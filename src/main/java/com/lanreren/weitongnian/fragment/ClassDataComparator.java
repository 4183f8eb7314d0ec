package com.lanreren.weitongnian.fragment;

import com.lanreren.weitongnian.javabean.ClassData;
import com.zhaojin.utils.StringUtils;

import java.util.Comparator;

class ClassDataComparator implements Comparator {
    ClassDataComparator(ClassListCallback classlistcallback) {
        owner = classlistcallback;
    }

    final ClassListCallback owner;

    public int compareItems(ClassData classdata, ClassData classdata1) {
        int i;
        try {

            if (classdata.getOrder() == 4 && classdata1.getOrder() == 4) {
                return StringUtils.getPYIndexStr(
                        classdata.getName().substring(0, 1))
                        .compareTo(
                                StringUtils.getPYIndexStr(classdata1.getName().substring(0, 1)));
            } else {
                i = classdata.getOrder() - classdata1.getOrder();
            }
        } catch (Exception exception) {
            return 0;
        }
        return i;
    }


    @Override
    public int compare(Object obj1, Object obj2) {
        return compareItems((ClassData) obj1, (ClassData) obj2);
    }
}
