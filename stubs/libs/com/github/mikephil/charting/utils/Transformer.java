// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the type that MoveViewJob.getInstance takes.
package com.github.mikephil.charting.utils;

public class Transformer {
}
