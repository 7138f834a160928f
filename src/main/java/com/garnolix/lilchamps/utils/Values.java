/*
 * Holds shared constants: string keys, category word lists and a button enum. Interface fields are
 * implicitly final, so the array references cannot be reassigned. Their elements can still be
 * changed, and any change is seen by every user.
 */
package com.garnolix.lilchamps.utils;

public interface Values {

    /**
     * Each key's value equals its name except BUTTON, whose value is "BUTTON_SELECTED".
     */
    public static String VOICE = "VOICE";
    public static String LEFT = "LEFT";
    public static String RIGHT = "RIGHT";
    public static String BUTTON = "BUTTON_SELECTED";
    public static String ALPHABETS = "ALPHABETS";
    public static String NUMBERS = "NUMBERS";
    public static String VEHICLES = "VEHICLES";
    public static String ANIMALS = "ANIMALS";
    public static String FRUITS = "FRUITS";
    public static String VEGETABLES = "VEGETABLES";
    public static String COLORS = "COLORS";
    public static String SHAPES = "SHAPES";
    public static String MISC = "MISC";

    /**
     * alphaChars and alphaPics are parallel: both hold 26 entries, and index i pairs a letter with
     * a word starting with it, e.g. 0 gives "A" and "apple", 25 gives "Z" and "zebra".
     */
    public static String[] alphaChars = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    public static String[] alphaPics = {"apple","ball","car","dog","elephant","fish","guitar","hat","icecream","jeep","key","lion","monkey","net","octopus" ,"parrot","queen","ring",
            "sun","table","umbrella","van","window","xylophone","yak","zebra"};
    /**
     * Holds the digits 1 to 20 as strings, in order, so index i holds the value i + 1.
     */
    public static String[] numbers = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20"};
    /**
     * These category arrays differ in length, from 9 shapes to 23 animals, so callers must not
     * assume a shared size.
     */
    public static String[] vegetablesArray = {"beetroot","capsicum","broocali","carrot","corn","cucumber","eggplant","garlic","ginger","green_pease","mushrooms","onion","potato","pumpkin","radish",
            "red_peppers","tomato"};
    public static String[] vehiclesArray = {"airplane","bicycle","boat","bulldozer","bus","car","helicopter","jeep","motorcycle","scooter","ship","tractor","train","truck","van"};

    public static String[] colorsArray = {"red","green","yellow","blue","white","black","grey","pink","purple","cyan"};
    public static String[] shapesArray = {"circle","triangle","square","rectangle","diamond","hexagon","octagon","heart","star"};
    public static String[] animalsArray = {"bear","squirrel","fox","bull","bison","deer","cow","donkey","cheetah","giraffe","goat","tiger",
            "camel","pig","lion","elephant","polar_bear","dog","rain_deer","cat","turtle","leopard","zebra"};
    public static String[] fruitsArray = {"apple","avacado","banana","blueberries","cherries","fig","grapes","green_apple","jackfruit","kiwi","mango","orange",
            "papaya","pear","pineapple","raspberry","starfruit","strawberry","watermelon"};

    /**
     * The drawingImages entries are lowercase words with no letter or number pairing.
     */
    public static String[] drawingImages = {"ball","cow","elephant","leaf","lemon","mashrum","scene","sheep","tent","tree"};

    /**
     * Nested enums in an interface are implicitly public and static. BUTTON.name() returns
     * "BUTTON", not the BUTTON string constant's value. The enum has no VOICE, LEFT, RIGHT,
     * ANIMALS or MISC members.
     */
    enum ButtonSelection {BUTTON,ALPHABETS,NUMBERS,SHAPES,COLORS,VEGETABLES,FRUITS,VEHICLES}
}
