/*
 * Draws a 24-slot daily chart. updatePlotter draws the axes, an hour marker and labels, and sets
 * the vertical scale that plotData uses, so it must run first with the same height. Both split the
 * width into plotNum equal slots and place each point at a slot's centre.
 */
import processing.core.PApplet;

public class Plotter {
	public PApplet processing;
	
	public int plotNum = 24;
	public float scale; 
	
	// Constructor
	Plotter(PApplet thisProcessing) {
	  processing = thisProcessing;
	}
	
	// === Functions
	//
	// Update and draw empty pattern
	void updatePlotter(float x, float y, float width, float height) {
		float margin = width/plotNum;
		// Half the height: a value of 1 reaches the middle line labelled Limit, and 2 reaches the
		// top.
		scale = height/2;
		
		// line for current hour
		InTheAir.myScreen.myGui.normalLine();
		int currentHour = InTheAir.myTimer.hour;
		// The marker sits at the centre of the hour's slot: hour 3 with width 240 gives margin 10
		// and x+35.
		float currentx = x+margin*(currentHour+0.5f);
		processing.line(currentx,y+height,currentx,y+40);
		
		// Axis
		processing.line(x+margin, y+height-scale, x+width-margin, y+height-scale);
		processing.line(x+margin,y+height,x+width-margin, y+height);
		
		// Labels
		InTheAir.myScreen.myGui.normalText();
		currentx = x+margin*0.5f;
		processing.text("Limit",currentx,y+height/2+10);
		processing.text("AM",currentx,y+height+10);
		currentx = x+margin*12.5f;
		processing.text("PM",currentx,y+height+10);
	}
	
	// Plot data
	void plotData(float x, float y, float width, float height, float[] data, int thisColor) {
		float margin = width/plotNum;
		float lastx = x;
		float lasty = y;
		
		for(int i=0; i<plotNum; i++) {
			//X coord
			float currentx = x+margin*(i+0.5f);
			//Y coord
			float currentVal = data[i];
			float currentHeight = currentVal*scale;
			float currenty = y+height-currentHeight;
			
			// draw line to previous point
			processing.stroke(thisColor);
			// The first point only sets the start; each later point is joined to the previous one.
			if(i>0) {
			  processing.line(lastx,lasty,currentx,currenty);
			}
			lastx = currentx;
			lasty = currenty;
			
			// Labels
			currentx = x+margin*(i+0.5f);
			processing.fill(255,50);
			if(i==0) {
				processing.text("AM",currentx,y+height+10);
			} else if (i==12) {
				processing.text("PM",currentx,y+height+10);
			}
			
		}
	}
	
}
