// Stand-in for AndroidAutoSize (me.jessyan:autosize), which no registry serves: the marker an
// activity implements to opt out of screen adaptation. Nothing adapts here, so it only marks.
package me.jessyan.autosize.internal

interface CancelAdapt
