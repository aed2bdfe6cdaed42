// Stand-in for the text helper library (not served): turns :alias: codes in a string into emoji,
// handing on to emoji-java's parser.
package com.d.a;

import com.vdurmont.emoji.EmojiParser;

public class d {

    public static String a(String input) {
        return EmojiParser.parseToUnicode(input);
    }
}
