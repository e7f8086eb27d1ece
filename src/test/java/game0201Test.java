/*
 * Launches the game once through its main method and checks it through the window it opens, with
 * the tests run in name order. The play test polls the shared game object until it reaches game
 * over. The drawing test paints into an off-screen image and counts pixel colours. It then changes
 * the state and paints again. The last test blocks the exit call to read the status that closing
 * the window passes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.security.Permission;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// the game is played once for the class: the drawing test changes its state after the play test
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class game0201Test {

  static game0201 g;

  @BeforeClass
  public static void start() {
    game0201.main(new String[0]);
    // Relies on the game's window being the first frame created; any other frame first makes this
    // cast fail.
    g = (game0201) Frame.getFrames()[0];
  }

  /**
   * Polls every 100 ms up to 600 times, about a minute, and then requires t to be exactly 200.
   */
  static void waitForEnd() throws InterruptedException {
    int w = 0;
    while (g.t < 200 && w < 600) {
      Thread.sleep(100);
      w++;
    }
    assertEquals(200, g.t);
  }

  /**
   * Scanning starts at index 1, so with n = 16 it checks indices 1 to 15, at most 15 matches.
   */
  static int count(int[] a, int v, int n) {
    int c = 0;
    int i = 1;
    while (i < n) {
      if (a[i] == v) {
        c++;
      }
      i++;
    }
    return c;
  }

  /**
   * The rectangle must lie inside the image; colours match only on the exact RGB value.
   */
  static int pixels(BufferedImage im, int x0, int y0, int w, int h, Color c) {
    int n = 0;
    int y = y0;
    while (y < y0 + h) {
      int x = x0;
      while (x < x0 + w) {
        if (im.getRGB(x, y) == c.getRGB()) {
          n++;
        }
        x++;
      }
      y++;
    }
    return n;
  }

  @Test
  public void gamePlaysUntilGameOver() throws InterruptedException {
    assertEquals("game0201", g.getTitle());
    assertEquals(new Dimension(700, 700), g.getSize());
    assertEquals(Color.yellow, g.getBackground());
    int w = 0;
    while (g.mode == 0 && w < 300) {
      Thread.sleep(100);
      assertTrue("gun " + g.gun, g.gun >= 1 && g.gun <= 10);
      w++;
    }
    assertEquals(1, g.mode);
    // Either t passed 100, or entries 1 to 15 of z are all zero.
    assertTrue(g.t > 100 || count(g.z, 0, 16) == 15);
    waitForEnd();
    // a hit removes both the invader and the shot
    assertEquals(count(g.z, 0, 16), count(g.mz, 0, 200));
  }

  @Test
  public void paintDrawsTheScreen() throws InterruptedException {
    waitForEnd();
    BufferedImage im = new BufferedImage(700, 700, BufferedImage.TYPE_INT_RGB);
    Graphics gr = im.getGraphics();
    g.paint(gr);
    int text = pixels(im, 95, 80, 90, 25, Color.black);
    assertTrue(text > 0);
    // Expects every one of the 490000 pixels to be blue, except the black ones counted in the
    // region above.
    assertEquals(700 * 700, pixels(im, 0, 0, 700, 700, Color.blue) + text);

    g.mode = 0;
    g.x[1] = 2;
    g.y[1] = -1;
    g.z[1] = 1;
    g.x[2] = 6;
    g.y[2] = -1;
    g.z[2] = 0;
    g.m = 1;
    g.s = 1;
    g.paint(gr);
    // drawing leaves the game thread's loop counters alone
    assertEquals(1, g.m);
    assertEquals(1, g.s);
    // For example, with gun 3 the square from x 250 to 299 must be fully black.
    assertEquals(50 * 50, pixels(im, 100 + 50 * g.gun, 600, 50, 50, Color.black));
    // The entry with z 1 is expected at x 200; the one with z 0 draws nothing at x 400.
    assertEquals(20 * 20, pixels(im, 200, 550, 20, 20, Color.black));
    assertEquals(0, pixels(im, 400, 550, 20, 20, Color.black));
  }

  @Test
  public void windowClosingEndsTheProgram() {
    final int[] status = {-1};
    // Allows every other permission but turns an exit into a recorded status and an exception, so
    // the JVM keeps running.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission p) {
      }

      public void checkExit(int s) {
        status[0] = s;
        throw new SecurityException("exit " + s);
      }
    });
    try {
      g.dispatchEvent(new WindowEvent(g, WindowEvent.WINDOW_CLOSING));
    } catch (SecurityException e) {
    } finally {
      System.setSecurityManager(null);
    }
    assertEquals(0, status[0]);
  }
}
