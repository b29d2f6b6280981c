package com.jallavik.gps.map.route.navigation.places.finder.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

public class SpeechService extends Service implements TextToSpeech.OnInitListener {
	private TextToSpeech mTts;
	private String strSpeech;

	@Override
	public void onStart(Intent intent, int startId) {
		try {
			// text to speak is passed in the intent extras
			Bundle bun = intent.getExtras();
			// A missing extras bundle throws here and is caught, so no engine is created and
			// nothing is spoken.
			strSpeech = bun.getString("SPEECH");
			// Speaking waits for onInit, so strSpeech must be set before the engine is created. A
			// newer text replaces the engine of an earlier one.
			if (mTts != null) mTts.shutdown();
			mTts = new TextToSpeech(this, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart(intent, startId);
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			try {
				// Switches to English only when UK is reported available; otherwise the engine's
				// current language stays.
				int result = mTts.isLanguageAvailable(Locale.UK);

				// CHECK UK IS AVAILABLE
				if (result >= TextToSpeech.LANG_AVAILABLE) {
					mTts.setLanguage(Locale.ENGLISH);
				}
				// QUEUE_FLUSH drops anything still queued before speaking. Once spoken, the service
				// stops and onDestroy releases the engine.
				mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
					@Override
					public void onStart(String utteranceId) {
					}

					@Override
					public void onDone(String utteranceId) {
						stopSelf();
					}

					@Override
					public void onError(String utteranceId) {
						stopSelf();
					}
				});
				mTts.speak(strSpeech, TextToSpeech.QUEUE_FLUSH,
						null, "SPEECH");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		if (mTts != null) mTts.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
