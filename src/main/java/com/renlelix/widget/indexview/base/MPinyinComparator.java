/*
 * Orders entities so that all "#" items come before the rest, while other items compare by
 * uppercased pinyin. Non-"#" items rely on pinyin filled in by parseData.
 */
package com.renlelix.widget.indexview.base;

import java.util.Comparator;

public class MPinyinComparator implements Comparator<MIndexEntity> {

    @Override
    public int compare(MIndexEntity o1, MIndexEntity o2) {
        if (o1.getFirstCharacter().equals("#") && o2.getFirstCharacter().equals("#")) {
            return 0;
        } else if (o2.getFirstCharacter().equals("#")) {
            // A "#" on the right returns 1, so o1 sorts after it.
            return 1;
        } else if (o1.getFirstCharacter().equals("#")) {
            return -1;
        } else {
            return o1.getPinyin().toUpperCase().compareTo(o2.getPinyin().toUpperCase());
        }
    }

}
