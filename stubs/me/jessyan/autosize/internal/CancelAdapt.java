// Stand-in for AndroidAutoSize's CancelAdapt (me.jessyan.autosize.internal), which no registry
// serves: the marker an activity implements so that its screen is not adapted to the design size.
// This build has no AutoSize adaptation at all, so every screen keeps the system density and the
// marker only states that the screen wants it that way.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
