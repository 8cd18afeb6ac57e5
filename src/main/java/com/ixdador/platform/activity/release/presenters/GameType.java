/*
 * Groups numeric game IDs as int constants inside a source-retained annotation type, so code can
 * refer to them as GameType.GameID.GAME_n.
 */
package com.ixdador.platform.activity.release.presenters;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class GameType {

    /**
     * With SOURCE retention the annotation leaves no runtime trace. Its fields are implicitly
     * public static final compile-time constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GameID {

        int GAME_394 = 394;
        int GAME_314 = 314;
        int GAME_275 = 275;
        int GAME_274 = 274;
        int GAME_239 = 239;
        int GAME_215 = 215;
        int GAME_194 = 194;
        int GAME_190 = 190;
        int GAME_156 = 156;
        int GAME_138 = 138;
        int GAME_136 = 136;
        int GAME_132 = 132;
        int GAME_126 = 126;
        int GAME_124 = 124;
        int GAME_122 = 122;
        int GAME_121 = 121;
        int GAME_117 = 117;
        int GAME_110 = 110;
        int GAME_107 = 107;
        int GAME_103 = 103;
        int GAME_101 = 101;

        int GAME_100 = 100;

        int GAME_133 = 133;

        int GAME_1561 = 1561;
        int GAME_1560 = 1560;

        int GAME_150 = 150;


    }


}
