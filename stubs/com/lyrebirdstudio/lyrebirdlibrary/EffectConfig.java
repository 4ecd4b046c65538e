// Stand-in for the effect library's dialog settings: the stand-in has only the default ones.
package com.lyrebirdstudio.lyrebirdlibrary;

public class EffectConfig {
    public static final EffectConfig defaultConfig = new EffectConfig();
}
