/**
 * A toggle checkbox: press flips state only for a point strictly inside its square, and display
 * draws the square, an X across it while state is true, and the name to its right.
 */
class Check extends Gui {
  int number;
  
  float x;
  float y;
  int size;
  String name;
  boolean state;
  boolean rollover;
  
  Check(int number, boolean state, float x, float y, int size, String name) {
    this.number = number;
    
    this.x = x;
    this.y = y;
    this.state = state;
    this.size = size;
    this.name = name;
  }

  void press(int mx, int my) {
    if(over(mx, my)) {
          state = !state;
    }
  }
  
  void locate(float thisX, float thisY) {
    this.x = thisX;
    this.y = thisY;
  }
  
  void update(int mx, int my) {
    rollover = over(mx, my);
  }

  void display() {
    normalLine();
    processing.rect(x, y, size, size);
    if (state) {
      processing.line (x,      y,      x+size, y+size);
      processing.line (x+size, y,      x,      y+size);
    } 
    
    normalText();
    // The label always sits 12 pixels right of x, whatever size is.
    processing.text(name, x+12, y+9);
  }
  
  /**
   * Same drawing as display(), but the fill call after normalText sets the label's color to
   * thisColor.
   */
  void display(int thisColor) {
    normalLine();
    processing.rect(x, y, size, size);
    if (state) {
      processing.line (x,      y,      x+size, y+size);
      processing.line (x+size, y,      x,      y+size);
    } 
    
    normalText();
    processing.fill(thisColor);
    processing.text(name, x+12, y+9);
  }

  boolean over(int mx, int my) {
    if (( mx > x) &&
        ( mx < x+size) &&
        ( my > y) &&
        ( my < y+size)) {
      return true;
    } 
    else {
      return false;
    }
  }
  
  public void setState(boolean thisState) {
    this.state = thisState;
  }
}
