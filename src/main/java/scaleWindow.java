/*
 * A Window variant that can also be resized by dragging a corner handle under its open body. A
 * press on the handle sets scaled and measures the offsets against sw and she instead of x and y.
 * While scaled, update turns the mouse position directly into a new width and body height, and
 * release ends both dragging and scaling.
 */
import processing.core.PApplet;

class scaleWindow extends Window{
  
  boolean scaled;
  
  scaleWindow(){
    
  }
  
  scaleWindow(int _number, boolean _state,int _x, int _y, int _sw, int _sh, int _she, String _name) {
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
    
    if (over(mx,my)) {
      rollover = true;
    } else {
      rollover = false;
    }
  
    if (locked==true) {
      x=PApplet.constrain(mx-offsetx, 10, processing.width-10-sw);
      y=PApplet.constrain(my-offsety, 10, processing.height-10-sh);
    
      // Here the checkbox is moved only while the panel is being dragged.
      myCheck.x=x+5;
      myCheck.y=y+5;
      
    }
    
    if (scaled==true){
     // The width stays between 100 and the window width minus 20, and the extra height stays at
     // least 20.
     sw=PApplet.constrain(mx-offsetx,100,processing.width-20);
     she=PApplet.constrain(my-offsety,20,processing.height-20);
    }
    
    state=myCheck.state;
  }
  
  void press(int mx,int my){
  
  if (rollover==true) {
      locked=true;
      offsetx=mx-x;
      offsety=my-y;
      myCheck.press(mx,my);
    } else {
      locked=false;
    }
    
    // This runs after the title-bar check and replaces its offsets when the press lands on the
    // handle.
    if ((state==true)&&(overCorner(mx,my))){
      scaled=true;
      offsetx=mx-sw;
      offsety=my-she;
    }
    
  }
  void release(int mx,int my){
    locked=false;
    scaled=false;
  }
  
  boolean overCorner(int mx, int my) {
    // The handle is the 15 px strip at the right edge, from 5 to 20 px below y+sh+she.
    if ((mx>x+sw-15)&&(mx<x+sw)&&(my>y+sh+she+5)&&(my<y+sh+she+20)) {
      return true;
    }
    return false;
  }

  
}
