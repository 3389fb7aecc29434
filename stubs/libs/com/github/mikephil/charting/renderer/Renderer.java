// Stand-in for MPAndroidChart (com.github.mikephil.charting): base of renderers; keeps the view port handler in `o`.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {
    protected ViewPortHandler o;

    public Renderer(ViewPortHandler viewPortHandler) {
        this.o = viewPortHandler;
    }
}
