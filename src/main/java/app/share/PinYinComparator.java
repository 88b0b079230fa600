/*
 * Orders PCA entries by their pinyin string. Entries whose pinyin is "#" come first, the rest
 * follow in String.compareTo order, and null pinyin sorts last.
 */
package app.share;

import com.garmetro.ccbd.common.PCA;

import java.util.Comparator;

public class PinYinComparator implements Comparator<PCA> {


    @Override
    public int compare(PCA lhs, PCA rhs) {

        String letterA = lhs.getPinYin();
        String letterB = rhs.getPinYin();
        if(letterA==null||letterB==null){
            return letterA==letterB ? 0 : (letterA==null ? 1 : -1);
        }
        else if(letterA.equals("#")){
            return letterB.equals("#") ? 0 : -1;
        }else if(letterB.equals("#")){
            return 1;
        }else{
            return letterA.compareTo(letterB);
        }
    }

}
