// Stand-in for the Baidu TTS SDK (not served): the engine mode (MIX = offline and online together).
package com.baidu.tts.client;

public enum TtsMode { MIX }
