package com.bralaro.signalrefreshwr;

import android.media.AudioManager;
import android.media.ToneGenerator;

public class SoundCommand {
	// Effect 0 is the press sound.
	private static final int[] EFFECT_TONES = { ToneGenerator.TONE_PROP_BEEP };
	private static final int EFFECT_MS = 100;
	private static ToneGenerator _toneGenerator;

	// Plays the effect the given number of times.
	public static void PlayEffect(int effect, int count) {
		if(_toneGenerator == null) {
			_toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
		}
		for(int i = 0; i < count; i++) {
			_toneGenerator.startTone(EFFECT_TONES[effect], EFFECT_MS);
		}
	}
}
