// Plain MPAndroidChart stand-in (no registry here serves it): only the members the app calls.
package com.github.mikephil.charting.animation;

public enum Easing { EaseOutCirc }
