/*
 * Draws an analog clock face with minute and hour hands centered at x, y, pushing and popping the
 * matrix so the translation stays local.
 */
import processing.core.PApplet;

public class Clock {

  PApplet processing;
  
  Clock(PApplet thisProcessing) {
    processing = thisProcessing;
  }
  
  public void display(float x, float y, float size, int hour, int minute, int second) {
    int hs = PApplet.floor(size*0.5F*0.5F); //hour size
    int ms = PApplet.floor(size*0.5F*0.8F); //minute size
    processing.pushMatrix();
    processing.translate(x, y);
    processing.ellipse(0, 0, size, size);
    // Subtracting HALF_PI starts the hand at twelve o'clock: minute 15 gives angle 0, pointing
    // right.
    processing.line(0, 0, ms * PApplet.cos(PApplet.TWO_PI * minute / 60 -PApplet.HALF_PI), ms * PApplet.sin(PApplet.TWO_PI * minute / 60 -PApplet.HALF_PI));
    processing.line(0, 0, hs * PApplet.cos(PApplet.TWO_PI * (hour%12) / 12 -PApplet.HALF_PI), hs * PApplet.sin(PApplet.TWO_PI * (hour%12) / 12 -PApplet.HALF_PI));
    processing.popMatrix();
  }
}
