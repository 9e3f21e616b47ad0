/*
 * Stand-in for the JBCL layout library's BoxLayout2, which is not served by any package registry.
 * Written from the wizard's own calls: a layout built without its container that puts the
 * container's children in one row. The work is handed to Swing's BoxLayout along the X axis,
 * made for the container the first time it is laid out.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

import javax.swing.BoxLayout;

public class BoxLayout2 implements LayoutManager2 {
  private BoxLayout row;

  private BoxLayout row(Container target) {
    if (row == null) row = new BoxLayout(target, BoxLayout.X_AXIS);
    return row;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void addLayoutComponent(Component comp, Object constraints) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container target) {
    return row(target).preferredLayoutSize(target);
  }

  public Dimension minimumLayoutSize(Container target) {
    return row(target).minimumLayoutSize(target);
  }

  public Dimension maximumLayoutSize(Container target) {
    return row(target).maximumLayoutSize(target);
  }

  public float getLayoutAlignmentX(Container target) {
    return row(target).getLayoutAlignmentX(target);
  }

  public float getLayoutAlignmentY(Container target) {
    return row(target).getLayoutAlignmentY(target);
  }

  public void invalidateLayout(Container target) {
    row(target).invalidateLayout(target);
  }

  public void layoutContainer(Container target) {
    row(target).layoutContainer(target);
  }
}
