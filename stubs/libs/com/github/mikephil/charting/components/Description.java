// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart description; the project only switches it off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
