/*
 * Holds shared font and stroke/fill presets for drawing the interface. The sketch and both fonts
 * are static and are loaded by the argument constructor, so instances made with the no-argument
 * constructor rely on that constructor having run first.
 */
import processing.core.PApplet;
import processing.core.PFont;

//========================================================================================================
// Gui elements
//========================================================================================================
class Gui{
  static PApplet processing;
  int tabx=100;
  int lineHeight=14;
  public static PFont dinFont, dinFontBig;
  Gui(PApplet thisProcessing) {
    processing=thisProcessing;
    dinFont=processing.loadFont("DIN-Regular-12.vlw");
    dinFontBig=processing.loadFont("DIN-Bold-28.vlw");
  }
  Gui(){
  }
  void buttonClick(String thisButton) {
  }
  
  void normalLine(){
   processing.noFill(); 
   processing.stroke(InTheAir.myScreen.darkGray);
  }
  
   void normalText(){
    processing.fill(InTheAir.myScreen.darkGray);
    processing.textFont(dinFont);
    
  }

}
