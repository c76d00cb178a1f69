/*
 * Handles completion of a Remote Config fetch, whether or not it succeeded. It logs every current
 * key and its string value. It then copies five settings into the DiscountPrefs store, using
 * whatever values remoteConfig currently holds. Four settings are parsed as ints with fallbacks
 * and one is stored as a raw string.
 */
package app.util2;

import util.AppUtils;
import app.common.CoroutineUtils;
import app.prefs.DiscountPrefs;
import app.storage.KeyValueStore;
import app.util.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import kotlin.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteConfigListener implements OnCompleteListener<Boolean> {

	public final FirebaseRemoteConfig remoteConfig;

	public RemoteConfigListener(FirebaseRemoteConfig remoteConfig) {
		this.remoteConfig = remoteConfig;
	}

	@Override
	public final void onComplete(Task<Boolean> task) {
		FirebaseRemoteConfig remoteConfig = this.remoteConfig;
		boolean successful = task.isSuccessful();
		Map<String, FirebaseRemoteConfigValue> all = remoteConfig.getAll();
		// The map is built only for the log line; each key maps to a Pair of that key and its
		// string value, and insertion order is kept.
		Map valuesMap = new LinkedHashMap(CoroutineUtils.mapCapacity(all.size()));
		for (Map.Entry<String, FirebaseRemoteConfigValue> entry : all.entrySet()) {
			Object key = entry.getKey();
			Object pairKey = entry.getKey();
			String stringValue = entry.getValue().asString();
			Pair pair = new Pair(pairKey, stringValue);
			valuesMap.put(key, pair);
		}
		Logger.logDebug("FirebaseRemoteConfig",
				"fetch remoteConfig finish: success = " + successful + ", values = " + valuesMap);
		// Falls back to 5 for this setting. The two int settings that follow use 3 and 2.
		int elapsedCreditsOneTime = AppUtils.parseIntOr(remoteConfig.getString("credits_elapsed_one_time"), 5);
		DiscountPrefs prefs = DiscountPrefs.INSTANCE;
		// Called before every read of DiscountPrefs.prefs, and each write is skipped if the store
		// is still null.
		DiscountPrefs.ensurePrefs();
		KeyValueStore store = DiscountPrefs.prefs;
		if (store != null) {
			store.putInt("key_create_elapsed_credits_one_time", elapsedCreditsOneTime);
		}
		int makeVariationsOneTime = AppUtils.parseIntOr(remoteConfig.getString("credits_make_variations_one_time"), 3);
		DiscountPrefs.ensurePrefs();
		KeyValueStore store1 = DiscountPrefs.prefs;
		if (store1 != null) {
			store1.putInt("key_create_elapsed_make_variations_one_time", makeVariationsOneTime);
		}
		// Stored exactly as fetched, with no parsing and no fallback.
		String tagDefaultWeight = remoteConfig.getString("tag_default_weight");
		DiscountPrefs.ensurePrefs();
		KeyValueStore store2 = DiscountPrefs.prefs;
		if (store2 != null) {
			store2.putString("key_create_tag_weight", tagDefaultWeight);
		}
		int purchaseProSwitch = AppUtils.parseIntOr(remoteConfig.getString("purchase_pro_switch"), 2);
		DiscountPrefs.ensurePrefs();
		KeyValueStore store3 = DiscountPrefs.prefs;
		if (store3 != null) {
			store3.putInt("purchase_pro_switch_type", purchaseProSwitch);
		}
		// True only when the parsed value equals 1. The fallback of 1 makes a value that cannot be
		// parsed count as true, while "0" or "2" give false.
		boolean outputWithBlurLayer = AppUtils.parseIntOr(remoteConfig.getString("cover_blur_layer"), 1) == 1;
		DiscountPrefs.ensurePrefs();
		KeyValueStore store4 = DiscountPrefs.prefs;
		if (store4 != null) {
			store4.putBoolean("key_output_with_blur_layer", outputWithBlurLayer);
		}
	}
}
