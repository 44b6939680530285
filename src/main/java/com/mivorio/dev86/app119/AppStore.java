/*
 * Lists the stores the app can target; detect returns the first constant whose value is 0.
 */
package com.mivorio.dev86.app119;

public enum AppStore {
		GOOGLE_PLAY(0),
		AMAZON_APP_STORE(1),
		SAMSUNG_APP_STORE(2);
		
		private final int value;
		
		private AppStore(int value) {
			this.value = value;
		}

		/**
		 * Checks the constants in declaration order, so with the values shown GOOGLE_PLAY always
		 * wins.
		 */
		static public AppStore detect() {
			if(GOOGLE_PLAY.value==0)
				return GOOGLE_PLAY;
			else if(AMAZON_APP_STORE.value==0)
				return AMAZON_APP_STORE;
			else if(SAMSUNG_APP_STORE.value==0)
				return SAMSUNG_APP_STORE;
			else
				return GOOGLE_PLAY;
		}
	}
