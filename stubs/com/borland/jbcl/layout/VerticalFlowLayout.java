/*
 * Stand-in for the JBCL layout library's VerticalFlowLayout, which is not served by any package
 * registry. Written from the wizard's own calls: it stacks the visible children from top to
 * bottom at their preferred heights. Horizontal fill (on unless turned off) stretches each child
 * across the width; without it a child keeps its preferred width and is placed by the alignment:
 * 0 left, 1 centred, 2 right.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class VerticalFlowLayout extends FlowLayout {
  private boolean horizontalFill = true;

  public VerticalFlowLayout() {
    super(LEFT);
  }

  public void setHorizontalFill(boolean horizontalFill) {
    this.horizontalFill = horizontalFill;
  }

  public Dimension preferredLayoutSize(Container target) {
    return stackSize(target, true);
  }

  public Dimension minimumLayoutSize(Container target) {
    return stackSize(target, false);
  }

  private Dimension stackSize(Container target, boolean preferred) {
    synchronized (target.getTreeLock()) {
      Dimension size = new Dimension(0, getVgap());
      for (int i = 0; i < target.getComponentCount(); i++) {
        Component c = target.getComponent(i);
        if (c.isVisible()) {
          Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
          size.width = Math.max(size.width, d.width);
          size.height += d.height + getVgap();
        }
      }
      Insets insets = target.getInsets();
      size.width += insets.left + insets.right + 2 * getHgap();
      size.height += insets.top + insets.bottom;
      return size;
    }
  }

  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      Insets insets = target.getInsets();
      int width = Math.max(0, target.getWidth() - insets.left - insets.right - 2 * getHgap());
      int y = insets.top + getVgap();
      for (int i = 0; i < target.getComponentCount(); i++) {
        Component c = target.getComponent(i);
        if (c.isVisible()) {
          Dimension d = c.getPreferredSize();
          int w = horizontalFill ? width : Math.min(width, d.width);
          int x = insets.left + getHgap() + (width - w) * getAlignment() / 2;
          c.setBounds(x, y, w, d.height);
          y += d.height + getVgap();
        }
      }
    }
  }
}
