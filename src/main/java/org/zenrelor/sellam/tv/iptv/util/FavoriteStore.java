/*
 * Persists the favourites set as JSON under the "favorite" preference key using Gson, with
 * FavoriteTypeToken supplying the generic set type for parsing.
 */
package org.zenrelor.sellam.tv.iptv.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashSet;

    public class FavoriteStore {
        public static HashSet<String> loadFavorites(SharedPreferences prefs){
            HashSet<String> favorites = null;
            String json = prefs.getString("favorite","");
            // A missing or empty value yields null rather than an empty set, so callers must
            // handle null.
            if(!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                favorites = gson.fromJson(json, new FavoriteTypeToken().getType());
            }
            return favorites;
        }

        public static void saveFavorites(SharedPreferences prefs,HashSet<String> favorites) {
            SharedPreferences.Editor editor = prefs.edit();
            // Null is saved as an empty string so that loadFavorites returns null again; a set of
            // "a" and "b" is saved as a JSON array of those two strings.
            String json = favorites != null ? new Gson().toJson(favorites) : "";
            editor.putString("favorite", json);
            // commit writes synchronously, and its boolean result is ignored.
            editor.commit();
        }
    }
