/*
 * A draggable panel whose title bar (sw by sh) carries a checkbox that decides whether a body is
 * drawn below it. press locks the panel when the mouse is over the bar and stores the grab offset,
 * update moves the panel while it is locked, and release unlocks it.
 */
import processing.core.PApplet;

class Window extends Gui {

  int number;
  float x, y;
  float sw, sh;
  float she;
  String name;
  boolean rollover;
  boolean locked;
  boolean state;
  Check myCheck;
  
  
  float offsetx,offsety;
  
  Window() {
  }

  Window(int _number, boolean _state,int _x, int _y, int _sw, int _sh, int _she, String _name) {
    number=_number;
    x=_x;
    y=_y;
    sw=_sw;
    sh=_sh;
    she=_she;
    state=_state;
    name=_name;
    
    myCheck= new Check(1,_state,_x+5,_y+5,8,"");
  }

  void update(int mx,int my){
    // Adjust location if being dragged
  if (over(mx,my)) {
    rollover = true;
  } else {
    rollover = false;
  }
  
    if (locked==true) {
      // Subtracting the grab offset keeps the bar from jumping under the cursor; the panel is held
      // 10 px inside the window edges.
      x=PApplet.constrain(mx-offsetx, 10, processing.width-10-sw);
      y=PApplet.constrain(my-offsety, 10, processing.height-10-sh);
    }
    
    state=myCheck.state;
    myCheck.x=x+5;
    myCheck.y=y+5;
    
  }
  
  void display() {

    processing.noStroke();
    processing.fill(InTheAir.myScreen.fillGray, 50);
    processing.rect(x, y, sw, sh);
    
    
    if (state==true) {
      // The body starts under the bar and is sh+she tall.
      processing.rect(x,y+sh,sw,sh+she);
     }
     
     myCheck.display();
     
     this.normalText();
     processing.text(name,x+17,y+14);
  }
  
  void press(int mx,int my){
   
    if (rollover==true) {
      locked=true;
    } else {
      locked=false;
    }

    // The offsets are stored on every press, but only used while locked.
    offsetx=mx-x;
    offsety=my-y;
     
    myCheck.press(mx,my);
     
  }
  
  void release(int mx,int my){
    locked=false;
  }
  
  
  boolean over(int mx, int my) {
    // The bounds are strict, so the bar's border pixels do not count as over.
    if ((mx>x)&&(mx<x+sw)&&(my>y)&&(my<y+sh)) { 
      return true;
    }
    return false;
  }
}
