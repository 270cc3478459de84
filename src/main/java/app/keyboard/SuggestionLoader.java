/*
 * Produces up to three word suggestions for typed text from per-letter word-list assets; it checks
 * SuggestionCache first and reads an asset only when the cache gives nothing, and it also stores
 * the final list in SuggestionCache.results.
 */
package app.keyboard;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import app.common.util.log.ExceptionLogger;

public class SuggestionLoader {

    /**
     * Reads the asset named after the given character code, one trimmed word per line.
     */
    public final ArrayList<String> loadBucket(AssetManager assetManager, int charCode) {
        ArrayList<String> arrayList = new ArrayList<String>();
        try {
            // The asset name is the decimal character code, so the letter a reads asset 97; if
            // that asset is absent, an empty list is returned.
            if (Arrays.asList(assetManager.list("")).contains("" + charCode)) {
                DataInputStream dataInputStream = new DataInputStream(assetManager.open("" + charCode));
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(dataInputStream));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        // Each line becomes one entry trimmed of surrounding whitespace, so blank
                        // lines become empty strings.
                        arrayList.add(readLine.trim());
                    } else {
                        bufferedReader.close();
                        dataInputStream.close();
                        return arrayList;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(), "");
        }
        // After a read failure, the words gathered so far are returned.
        return arrayList;
    }

    /**
     * Returns up to three words from the bucket of the first letter: prefix matches first,
     * then words containing the text when fewer than two prefix matches were found.
     */
    public ArrayList<String> suggest(AssetManager assetManager, String text) {
        ArrayList<String> arrayList = new ArrayList<String>();
        try {
            // A null text throws here; the exception is caught and the result stays empty.
            String lowerCase = text.toLowerCase();
            if (lowerCase.length() > 0) {
                ArrayList<String> suggestionCache = SuggestionCache.get(lowerCase.charAt(0));
                if (suggestionCache == null || suggestionCache.size() == 0) {
                    // An empty cached bucket is treated as absent and reloaded from assets.
                    suggestionCache = loadBucket(assetManager, lowerCase.charAt(0));
                }
                if (suggestionCache.size() > 0) {
                    int i;
                    ArrayList<String> remaining = new ArrayList<String>();
                    i = 0;
                    for (int i2 = 0; i2 < suggestionCache.size(); i2++) {
                        String lowerCase2 = suggestionCache.get(i2).toLowerCase();
                        // The scan stops once three prefix matches are found, so remaining holds
                        // only the words seen before that point.
                        if (arrayList.size() < 3) {
                            if (lowerCase2.startsWith(lowerCase)) {
                                arrayList.add(lowerCase2);
                                i++;
                            } else {
                                remaining.add(lowerCase2);
                            }
                        } else {
                            break;
                        }
                    }
                    // For example, text an with the bucket ant, band, plan gives one prefix match,
                    // so the fallback adds band and plan and the result is ant, band, plan.
                    if (i < 2) {
                        for (i = 0; i < remaining.size(); i++) {
                            String lowerCase3 = remaining.get(i).toLowerCase();
                            // Substring matches fill only the free slots up to three.
                            if (arrayList.size() < 3 && lowerCase3.contains(lowerCase)) {
                                arrayList.add(lowerCase3);
                            }
                        }
                    }
                    remaining.clear();
                    // Empties the bucket list that was used, whichever source it came from.
                    suggestionCache.clear();
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(), "");
        }
        // Stored even when the list is empty or an error occurred, so results reflects the latest
        // call.
        SuggestionCache.results = arrayList;
        return arrayList;
    }
}
