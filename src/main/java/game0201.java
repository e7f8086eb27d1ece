import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window whose background thread advances the game state kept in fields and requests repaints;
 * paint reads those same fields to draw.
 */
class game0201 extends Frame implements Runnable {


  public static void main(String[] args) {

    Frame f = new game0201();
    f.setTitle("game0201");
    f.setSize(700, 700);
    f.setBackground(Color.yellow);
    f.setVisible(true);
  }

  game0201() {

    // The thread starts inside the constructor, so run begins before main sets the size and makes
    // the frame visible.
    Thread th = new Thread(this);
    th.start();
    addWindowListener(new stopwin());
  }

  class stopwin extends WindowAdapter {
    /**
     * Closing the window ends the whole process, which also stops the game thread.
     */
    public void windowClosing(WindowEvent we) {
      System.exit(0);
    }
  }


  int s, mode, t, gun, dg;
  /**
   * Shot arrays are indexed by the step t that fired the shot; index 0 is never used, and t stays
   * below 200.
   */
  int[] mz = new int[501];
  int[] mx = new int[501];
  int[] my = new int[501];
  /**
   * Invader arrays use indices 1 to 15; z is 1 while the invader is alive and 0 once hit.
   */
  int[] x = new int[16];
  int[] y = new int[16];
  int[] z = new int[16];
  int m;

  public void run() {

    // three rows of five invaders, all alive
    s = 1;
    while (s < 6) {
      // Row 10 gets columns 3 to 7; the next two loops put the same columns at rows 9 and 8.
      x[s] = 2 + s;
      y[s] = 10;
      z[s] = 1;
      s++;
    }

    s = 6;
    while (s < 11) {
      x[s] = s - 3;
      y[s] = 9;
      z[s] = 1;
      s++;
    }

    s = 11;
    while (s < 16) {
      x[s] = s - 8;
      y[s] = 8;
      z[s] = 1;
      s++;
    }

    mode = 0;
    t = 1;
    dg = 1;
    int dx = 1;
    gun = 5;
    // Each pass is one 100 ms step; mode switches to the end screen after step 100 or once all 15
    // invaders are hit, but stepping continues until t reaches 200.
    while (t < 200) {
      // gun moves randomly left or right and fires one shot per step
      dg = 1;
      if (Math.random() > .5) {
        dg = -1;
      }
      gun = gun + dg;
      if (gun < 1) {
        gun = 1;
      }
      if (gun > 10) {
        gun = 10;
      }
      mx[t] = gun;
      my[t] = 0;
      mz[t] = 1;
      m = 1;
      // Only shots from earlier steps rise a row, so the new shot stays at row 0 and is not
      // checked for hits this step.
      while (m < t) {
        my[m] = my[m] + 1;
        m++;
      }
      s = 1;
      while (s < 16) {
        x[s] = x[s] + dx;
        s++;
      }
      // reverse at the edges and step the invaders down
      int maxx = -999;
      s = 1;
      while (s < 16) {
        if (x[s] > maxx) {
          maxx = x[s];
        }
        s++;
      }
      int minx = 999;
      s = 1;
      while (s < 16) {
        if (x[s] < minx) {
          minx = x[s];
        }
        s++;
      }
      int dy = 0;
      // Starting at columns 3 to 7 moving right, after three steps maxx is 10, so the block turns
      // left and every invader drops one row.
      if (maxx > 9) {
        dx = -1;
      }
      if (minx < 2) {
        dx = 1;
      }
      if (maxx > 9) {
        dy = -1;
      }
      if (minx < 2) {
        dy = -1;
      }
      s = 1;
      while (s < 16) {
        y[s] = y[s] + dy;
        s++;
      }
      // a live shot on the same cell as a live invader removes both
      m = 1;
      while (m < t) {
        s = 1;
        while (s < 16) {
          // h counts same column, same row, invader alive and shot alive; only all four make a
          // hit.
          int h = 0;
          if (x[s] == mx[m]) {
            h++;
          }
          if (y[s] == my[m]) {
            h++;
          }
          if (z[s] == 1) {
            h++;
          }
          if (mz[m] == 1) {
            h++;
          }
          if (h == 4) {
            z[s] = 0;
          }
          if (h == 4) {
            mz[m] = 0;
          }
          s++;
        }
        m++;
      }
      // point counts invaders already hit.
      int point = 0;
      s = 1;
      while (s < 16) {
        if (z[s] == 0) {
          point++;
        }
        s++;
      }
      repaint();
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
      }
      t++;
      if (point == 15) {
        mode = 1;
      }
      if (t > 100) {
        mode = 1;
      }
    }
    repaint();
  }


  public void paint(Graphics g) {

    if (mode == 0) {

      // Cells are 50 pixels: column c maps to x 100+50c and row r to y 500-50r, so the gun sits
      // below row 0 at y 600.
      g.fillRect(100 + 50 * gun, 600, 50, 50);

      int m = 1;
      while (m < t) {
        if (mz[m] == 1) {
          g.fillRect(100 + 50 * mx[m], 500 - 50 * my[m], 10, 10);
        }
        m++;
      }

      int s = 1;
      while (s < 16) {
        if (z[s] == 1) {
          g.fillRect(100 + 50 * x[s], 500 - 50 * y[s], 20, 20);
        }
        s++;
      }
    }

    if (mode == 1) {
      g.setColor(Color.blue);
      g.fillRect(0, 0, 700, 700);
      g.setColor(Color.black);
      g.drawString("Game over", 100, 100);
    }


  }
}
