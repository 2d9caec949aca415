package com.zaldelio.thesoccerball.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PreferencesHelper {
    private static final String TAG = "PreferencesHelper";

    private static String PREFERENCES_ID = "The Soccer Ball Preferences";
    private static String BEST_SCORE_KEY = "best_score_key";

    public static int getBestScore() {
        // Create a preferences object
        Preferences prefs = Gdx.app.getPreferences(PREFERENCES_ID);
        // Load the best score saved in previous sessions
        return prefs.getInteger(BEST_SCORE_KEY, 0);
    }

    public static void setBestScore(int bestScore) {
        // Create a preferences object
        Preferences prefs = Gdx.app.getPreferences(PREFERENCES_ID);
        // Now we can safely put the data into a Preferences object
        prefs.putInteger(BEST_SCORE_KEY, bestScore);
        // Lastly, we save the data to disk using flush()
        prefs.flush();
    }

    /**
     * The new score is saved only when strictly greater than the best score, so equal scores do
     * not cause a write.
     */
    public static void updateWithNewScore(int newScore) {
        int bestScore = getBestScore();
        // Reads preferences on every call, and increase() calls this on every touch.
        Gdx.app.log(TAG, "actualBestScore: " + bestScore + " score: " + newScore);
        if(bestScore < newScore){
            Gdx.app.log(TAG, "actualBestScore<score");
            setBestScore(newScore);
        }
    }
}
