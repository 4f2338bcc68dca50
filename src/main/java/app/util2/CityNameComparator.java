/*
 * Orders cities by sort key, putting "@" ahead of every other key and "#" after every other key;
 * all other keys compare as plain strings, so "B" comes before "C".
 */
package app.util2;

import com.example.zzproduct.data.module.CityInfo;

import java.util.Comparator;

/**
 * 比较城市名
 */
public class CityNameComparator implements Comparator<CityInfo> {

    @Override
    public int compare(CityInfo lhs, CityInfo rhs) {
        if (lhs.getNameSort().equals(rhs.getNameSort())) {
            return 0;
        } else if (lhs.getNameSort().equals("@") || rhs.getNameSort().equals("#")) {
            return -1;
        } else if (lhs.getNameSort().equals("#") || rhs.getNameSort().equals("@")) {
            return 1;
        } else {
            return lhs.getNameSort().compareTo(rhs.getNameSort());
        }
    }

}
