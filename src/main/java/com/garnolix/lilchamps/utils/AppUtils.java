/*
 * Picks random strings from caller arrays: one at a time through a shared Random, or a shuffled
 * batch of up to a given count.
 */
package com.garnolix.lilchamps.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AppUtils {
    private static Random random = new Random();
    public static String Key = "test";
    /**
     * Shuffles a list copy, so the input stays unchanged; if the input has fewer entries than
     * _limit, the extra slots stay null.
     */
    public static String[] generateRandoms(String _inputArray[], int _limit) {
        String[] result = new String[_limit];
        List<String> copyArray = new ArrayList<>();
        for (int i = 0; i < _inputArray.length; i++) {
            copyArray.add(_inputArray[i]);
        }
        Collections.shuffle(copyArray);
        for (int i = 0; i < _limit && i < copyArray.size(); i++){
            result[i] = copyArray.get(i);
        }
        return result;
    }

    /**
     * An empty array throws, because nextInt(0) rejects a zero bound.
     */
    public static String pickRandomString(String _inputArray[]) {
        return _inputArray[random.nextInt(_inputArray.length)];
    }
}
