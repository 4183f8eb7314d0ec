/*
 * Sorts teacher contacts by their first-letter strings in plain String order, so contacts with an
 * empty letter come first. Every contact compared needs a non-null letter.
 */
package com.lanreren.weitongnian;

import com.lanreren.weitongnian.javabean.ContactData;

import java.util.Comparator;

class RealNameComparator implements Comparator<ContactData> {

        RealNameComparator(RealNameContactCallback owner) {
            this.owner = owner;
        }

        public int compareFirstLetter(ContactData o1, ContactData o2) {
            return o1.getFirstLetter().compareTo(o2.getFirstLetter());
        }

        @Override
        public int compare(ContactData o1, ContactData o2) {
            return compareFirstLetter(o1, o2);
        }

        final RealNameContactCallback owner;
    }
