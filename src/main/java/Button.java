/**
 * A clickable rectangle labelled with its name: update tracks rollover from the pointer, press
 * sets pressed and calls buttonClick with the name only when the point is inside, and release
 * clears pressed wherever the point is.
 */
class Button extends Gui {
  int number;
  Screen screen;
  int num; 
  
  float x;
  float y;
  int sw;
  int sh;
  String name;
  boolean state;
  boolean rollover;
  boolean pressed;
  

  Button(int number, float x, float y, int sw, int sh, String name) {
    this.number = number;
    this.x = x;
    this.y = y;
    this.sw = sw;
    this.sh = sh; 
    this.name = name;
  }

  void press(int mx, int my) {
    if(over(mx, my)) {
          pressed = true;
          buttonClick(name);
    }
  }
  
  void release(int mx, int my) {
    pressed = false;
  }
  
  void locate(float thisX, float thisY) {
    this.x = thisX;
    this.y = thisY;
  }
  
  void update(int mx, int my) {
    rollover = over(mx, my);
  }

  void display() {
    processing.noStroke();
    processing.rect(x, y, sw, sh);
    
    normalText();
    processing.text(name, x+sw+4, y+9);
  }

  /**
   * Edges are excluded: with x 10 and sw 20, an mx of 10 or 30 counts as outside.
   */
  boolean over(int mx, int my) {
    if (( mx > x) &&
        ( mx < x+sw) &&
        ( my > y) &&
        ( my < y+sh)) {
      return true;
    } 
    else {
      return false;
    }
  }
}
