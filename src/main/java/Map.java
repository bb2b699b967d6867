/*
 * Draws a tiltable, rotatable, zoomable 3D view of a map image with stations, grid and data on it,
 * driven by sliders and checkboxes in InTheAir.myScreen. initMap must run first: it takes the
 * OpenGL handles from the sketch and loads the images whose size fixes the origin and the grid.
 * Each frame, updateMap reads the sliders and clamps or wraps them, then builds the map transform.
 * Inside that transform it draws the image, stations, grid, cursor and data, then draws value text
 * and a compass outside it. The cursor comes from unprojecting the mouse onto the map plane, and
 * findClosestStation compares it with stations in image pixels.
 */
import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

import processing.core.PApplet;
import processing.core.PImage;
import processing.opengl.PGraphicsOpenGL;

import toxi.geom.Plane;
import toxi.geom.Ray3D;
import toxi.geom.Vec3D;

public class Map {
	public PApplet processing;
	public PGraphicsOpenGL pgl;
	public GL gl;
	public GLU glu;
	
	/**
	 * Built in initMap from the image width; updateGrid runs again on every frame the grid is
	 * plotted.
	 */
	public Grid myGrid;
	
	// === constructors
	Map(PApplet thisProcessing) {
	  processing = thisProcessing;
	}
	
	// Map Textures
	public PImage[] mapSimpleImage = new PImage[2];
	public PImage mapComplexImage;
	public PImage photoImage;
	public PImage greenImage;
	public PImage roadsImage;
	public PImage legendsImage;
	
	// Map drawing settings
	public int imageWidth;
	public int imageHeight;

	/**
	 * Set each frame as the scale slider times 2, so it ranges 0..2. moveIn and moveOut step in
	 * proportion to it.
	 */
	public float mapScale;
	/**
	 * Tilt in radians, 0..PI/2, from the rotateX slider.
	 */
	public float mapRotateX;
	/**
	 * Turn in radians, 0..2PI, from the rotateZ slider.
	 */
	public float mapRotateZ;
	
	public float mapScaleSpeed;
	public float mapRotateXspeed;
	public float mapRotateZspeed;
	
	public float targetMapRotateZ;
	
	/**
	 * Top-left image corner relative to the rotation centre, so the image is drawn centred: a
	 * 1000x800 image gives -500 and -400.
	 */
	public float originX;
	public float originY;
	
	// Cursor 
	public float cursorX;
	/**
	 * cursorX and cursorY are in image pixels, with the origin at the image's top-left corner.
	 */
	public float cursorY;
	public float cursorSize = 20;
	public boolean cursorOverMap = false;
	/**
	 * Stays -1 until findClosestStation has seen at least one station; after that it keeps the
	 * last index found.
	 */
	public int closestStation = -1;
	/**
	 * Pixel distance from the cursor to closestStation; -1 when there are no stations.
	 */
	public float distanceToStation = -1;
	
	// Navigation
	private float moveDelay = 0.0025f;
		
	// === Functions
	//
	// Intialize map
	void initMap() {
		
	  // Initialize 3D drawing
		pgl = (PGraphicsOpenGL) processing.g;
		// The cast above requires the sketch renderer to be PGraphicsOpenGL, otherwise it throws
		// ClassCastException.
		gl = pgl.gl;
		glu = pgl.glu;

		// Load map textures, calculate origins and build grid
		mapSimpleImage[0] = processing.loadImage("budapest.jpg");
		mapSimpleImage[1] = processing.loadImage("budapest_i.jpg");
		
		// Only the first image sets the size, which is used for the origin, the grid and the
		// cursor bounds.
		imageWidth = mapSimpleImage[0].width;
		imageHeight = mapSimpleImage[0].height;
		originX = -imageWidth/2;
		originY = -imageHeight/2;

					
		// Created after the size is known because initGrid takes the image width.
		myGrid = new Grid(processing);
		myGrid.initGrid(imageWidth);
		myGrid.updateGrid();
	}
	
	// -- Navigate in and out 
	void moveIn() {
	  // The step is moveDelay times mapScale: at slider 0.5 (scale 1) the slider moves 0.0025. At
	  // slider 0 the step is zero. updateMap clamps the result to 0..1.
	  InTheAir.myScreen.scaleScrollbar.setVal(
		InTheAir.myScreen.scaleScrollbar.getVal() + moveDelay*mapScale);
	}
	void moveOut() {
	  InTheAir.myScreen.scaleScrollbar.setVal(
		InTheAir.myScreen.scaleScrollbar.getVal() - moveDelay*mapScale);
	}
	void moveLeft() {
	  // Each rotation step is 0.0005 of the slider, i.e. of a full turn. The value is set
	  // unclamped, so that updateMap can wrap it.
	  InTheAir.myScreen.rotateZScrollbar.value = (
		InTheAir.myScreen.rotateZScrollbar.getVal() - moveDelay*0.2f);
	}
	void moveRight() {
	  InTheAir.myScreen.rotateZScrollbar.value = (
		InTheAir.myScreen.rotateZScrollbar.getVal() + moveDelay*0.2f);
	}
	/**
	 * A tilt step of 0.0025 of the slider, whose full range is PI/2 radians; clamped later in
	 * updateMap.
	 */
	void moveUp() {
	  InTheAir.myScreen.rotateXScrollbar.setVal(
		InTheAir.myScreen.rotateXScrollbar.getVal() - moveDelay);
	}
	void moveDown() {
	  InTheAir.myScreen.rotateXScrollbar.setVal(
		InTheAir.myScreen.rotateXScrollbar.getVal() + moveDelay);
	}
	
	
	// Update and display current map and data
	void updateMap() {
	    
	    // Plot Parameters
		float dataOpacity = InTheAir.myScreen.dataOpacityScrollbar.getVal()*255;
		// Auto-move speeds are the slider values times 0.001, added once per frame while autoMove
		// is checked.
		mapScaleSpeed = 0.001f*InTheAir.myScreen.scaleSpeedScrollbar.getVal();
		mapRotateXspeed = 0.001f*InTheAir.myScreen.rotateXSpeedScrollbar.getVal();
		mapRotateZspeed = 0.001f*InTheAir.myScreen.rotateZSpeedScrollbar.getVal();
		
		// Map automove
		if(InTheAir.myScreen.autoMoveCheck.state) {
		  InTheAir.myScreen.scaleScrollbar.setVal(InTheAir.myScreen.scaleScrollbar.getVal()+mapScaleSpeed);
		  InTheAir.myScreen.rotateXScrollbar.setVal(InTheAir.myScreen.rotateXScrollbar.getVal()+mapRotateXspeed);
		  // Assigned directly, as in moveLeft, so the wrap below sees values outside 0..1.
		  InTheAir.myScreen.rotateZScrollbar.value = InTheAir.myScreen.rotateZScrollbar.getVal()+mapRotateZspeed;
		}
		
		// Constraint scrollbars Value
		if (InTheAir.myScreen.scaleScrollbar.getVal()>1) {
		  InTheAir.myScreen.scaleScrollbar.setVal(1);
		} else if (InTheAir.myScreen.scaleScrollbar.getVal()<0) {
		  InTheAir.myScreen.scaleScrollbar.setVal(0);
		}
		if (InTheAir.myScreen.rotateXScrollbar.getVal()>1) {
		  InTheAir.myScreen.rotateXScrollbar.setVal(1);
		} else if (InTheAir.myScreen.rotateXScrollbar.getVal()<0) {
		  InTheAir.myScreen.rotateXScrollbar.setVal(0);
		}
		// Rotation wraps instead of clamping: above 1 jumps to 0 and below 0 jumps to 1, the same
		// angle since 1 maps to 2PI. Any overshoot is dropped, so 1.0003 becomes 0, not 0.0003.
		if (InTheAir.myScreen.rotateZScrollbar.getVal()>1) {
		  InTheAir.myScreen.rotateZScrollbar.setVal(0);
		} else if (InTheAir.myScreen.rotateZScrollbar.getVal()<0) {
		  InTheAir.myScreen.rotateZScrollbar.setVal(1);
		}

		// Map scroll mapping 0-1 to standard values
		mapScale = InTheAir.myScreen.scaleScrollbar.getVal()*2;
		mapRotateX = InTheAir.myScreen.rotateXScrollbar.getVal()*PApplet.PI/2;
		mapRotateZ = InTheAir.myScreen.rotateZScrollbar.getVal()*PApplet.PI*2;
		
		// Position and Rotate map in 3d and begin drawing
		processing.pushMatrix();
		// The order is: centre on screen, tilt about X, turn about Z, then scale. getPointProject
		// repeats exactly this order so that its projected points match what is drawn.
		processing.translate(processing.width/2,processing.height/2,0);
		processing.rotateX(mapRotateX);
		processing.rotate(mapRotateZ);
		processing.scale(mapScale);
		
		float mapOpacity = InTheAir.myScreen.mapOpacityScrollbar.getVal()*255;
		// Tint affects the image calls that follow, fading the map background by its opacity
		// slider.
		processing.tint(255,mapOpacity);	  		
		
		// plot map background
		int currentImage = 1;
		// Index 1 is the default image; the invert checkbox selects index 0.
		if(InTheAir.myScreen.invertCheck.state) {
		  currentImage = 0;
		}
		if(InTheAir.myScreen.plotMapSimpleCheck.state) {
		  processing.image(mapSimpleImage[currentImage], originX, originY);
		}
		
		// Show Stations
		if(InTheAir.myScreen.plotStationsCheck.state) {
		  // stationCheckList, stationCoords, stationNames and stationIDs must each hold at least
		  // stationNum entries.
		  for (int i=0;i<InTheAir.myDatabase.stationNum;i++) {
		    if(InTheAir.myScreen.stationCheckList[i].state) {
			  // Station coordinates are image pixels; adding the origin puts them on the centred
			  // image.
			  float currentX = originX+InTheAir.myDatabase.stationCoords[i][0];
			  float currentY = originY+InTheAir.myDatabase.stationCoords[i][1];
			  String currentStationName = InTheAir.myDatabase.stationNames[i];
			  int currentStationID = InTheAir.myDatabase.stationIDs[i];
			  
			  processing.pushMatrix();
			  processing.translate(currentX,currentY,0);
			  processing.stroke(InTheAir.myScreen.penColor,dataOpacity);
			  processing.noFill();
			  processing.ellipse(0,0,3,3);
			  processing.fill(255,0,0,dataOpacity);
			  processing.textFont(Gui.dinFontBig);
			  processing.textAlign(PApplet.CENTER);
			  // The ID goes above the point in the big font and the name below in the small one.
			  // Alignment is reset to LEFT afterwards for later text.
			  processing.text(currentStationID,0,-5);
			  processing.textFont(Gui.dinFont);
			  processing.fill(InTheAir.myScreen.penColor,dataOpacity);
			  processing.text(currentStationName,0,12);
			  processing.textAlign(PApplet.LEFT);
			  processing.popMatrix();
			}
		  }
		}
		
		// Plot grid
		if(InTheAir.myScreen.plotGridCheck.state) {
		  myGrid.updateGrid();
		  for (int i=0;i<InTheAir.myDatabase.componentNum;i++) {
		    if(InTheAir.myScreen.componentCheckList[i].state) {
		      myGrid.draw(i);
		    }
		  }
		}
		
		// Plot cursor
		cursorOverMap = false; // set again below only while the cursor is over the map this frame
		if(InTheAir.myScreen.plotCursorCheck.state) {
			// This is called inside the map transform, so the hit returns in map-centred, unscaled
			// units.
			float[] cursor = getMouse3dPoint();
			  
			if (cursor != null) {
			    // Converts from centre-based coordinates to image pixels: with originX -500, a hit
			    // at x=0 gives cursorX 500.
			    cursorX = -originX+cursor[0];
			    cursorY = -originY+cursor[1];
			    	
				// The bounds are strict, so a cursor exactly on an edge counts as off the map.
				if(cursorX > 0 && cursorX < imageWidth && cursorY > 0 && cursorY < imageHeight ) {
				  processing.noCursor();
				  cursorOverMap = true;
				  
				  processing.stroke(InTheAir.myScreen.penColor,0,0,100);
				  processing.noFill();
				  processing.strokeWeight(2);
				  // Moves to the image's top-left corner so the cross, line and circle use the
				  // same pixel coordinates as stationCoords. The reverse translate after them
				  // restores the centred frame for the data drawn below.
				  processing.translate(originX,originY);
				  processing.line(cursorX, cursorY+cursorSize, 0, cursorX, cursorY-cursorSize, 0);
				  processing.line(cursorX+cursorSize, cursorY, 0, cursorX-cursorSize, cursorY, 0);
				  processing.strokeWeight(1);
				  
				  findClosestStation();
				  
				  // With zero stations closestStation stays -1 and nothing is drawn to a station.
				  if(closestStation != -1) {
				    processing.line(cursorX,cursorY,
				      InTheAir.myDatabase.stationCoords[closestStation][0],
				      InTheAir.myDatabase.stationCoords[closestStation][1]);
				    // The diameter is twice the cursor distance, so the circle's edge passes
				    // through the cursor.
				    processing.ellipse(
					InTheAir.myDatabase.stationCoords[closestStation][0],
					InTheAir.myDatabase.stationCoords[closestStation][1],
					distanceToStation*2,distanceToStation*2);
				  }
				  
				  processing.translate(-originX,-originY);
				} else {
				  // Restores the arrow, since noCursor hides it while the cursor is over the map.
				  processing.cursor(PApplet.ARROW);
				  cursorOverMap = false;
				}
			}
		} else {
		  	processing.cursor(PApplet.ARROW);
		}
		  
		// Plot data verticies
		for(Data currentData : InTheAir.myDatabase.dataList) {
		    currentData.update();
		  	currentData.draw();
		}
		if(cursorOverMap) {
		    for (int i=0;i<InTheAir.myDatabase.componentNum;i++) {
		      InTheAir.myDatabase.cursorData[i].update();
		  	  InTheAir.myDatabase.cursorData[i].draw();
			}
		}
		
		// end drawing on map
		processing.popMatrix();
	    
		// Draw Data Text at current location
	    if(InTheAir.myScreen.plotValsCheck.state) {
	    	// Value text is drawn after popMatrix, in screen space.
	    	for(Data currentData : InTheAir.myDatabase.dataList) {
	    	  currentData.displayVal();
	    	}
	    	if(cursorOverMap) {
	    	  // Runs only when value text is shown and the cursor is on the map.
	    	  sendDataToSerial();
	    	  for (int i=0;i<InTheAir.myDatabase.componentNum;i++) {
	    	    InTheAir.myDatabase.cursorData[i].displayVal();
	    	  }
	    	}
		  }
	  
		// Compass
		if(InTheAir.myScreen.compassCheck.state) {
	  		processing.pushMatrix();
			// Placed 50 px from the right edge. It reuses the map's tilt and turn but a fixed
			// scale of 2, so N follows the map's up direction.
			processing.translate(processing.width-50,60,0);
			processing.rotateX(mapRotateX);
			processing.rotate(mapRotateZ);
			processing.scale(2);
			processing.textAlign(PApplet.CENTER);
			processing.textFont(Gui.dinFont);
			processing.fill(255,0,0);
			processing.text("N",0,-30);
			processing.textAlign(PApplet.LEFT);
			processing.noFill();
			processing.stroke(InTheAir.myScreen.midGray);
			processing.ellipse(0,0,30,30);
			processing.line(0,-25,0,25);
			processing.line(0,-25,-5,-20);
			processing.line(0,-25,5,-20);
			processing.popMatrix();
		}
		
	}
	
	// Print the cursor value scaled to a byte
	private void sendDataToSerial() {
	  // Maps cursorData[3] from 0..1 to a percent capped at 100, then to 0..255: 0.5 gives 50 and
	  // then 128. A zero result prints nothing.
	  Integer value = 0;
	  // cursorData must hold at least four entries.
	  int valueInt = Math.round(InTheAir.myDatabase.cursorData[3].getVal()*100);
	  if (valueInt != 0) {
	    if (valueInt >=100) {
	      valueInt = 100;
	    }
	    // 33 gives 84 (84.15), 100 gives 255.
	    value = Math.round(valueInt*255/100f);
	    // byteValue keeps only the low 8 bits, so 128..255 print as negative: 255 prints -1.
	    Byte bytevalue = value.byteValue();
	  
		System.out.println("value:"+value);
	    System.out.println("bytevalue:"+bytevalue);
	  }
    }	
	
	// coords translation
	public float[] locate2dPoint(float x, float y, float z) {
	  // screenX and screenY use the current matrix, so the result depends on the transform active
	  // when this is called.
	  float[] currentPoint = {processing.screenX(x,y,z),processing.screenY(x,y,z)};  
	  return currentPoint;
	}
	
	/**
	 * Intersects two infinite lines, each given by two points, and returns null for parallel or
	 * coincident lines. t is the position along the first line: for (0,0)-(2,0) and (1,-1)-(1,1),
	 * b=(2,0), d=(0,2), the perpendicular product is 4, c=(1,-1), t=2/4=0.5, giving (1,0).
	 */
	public float[] locateIntersection2dPoint(
			float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		
		float bx = x2-x1;
		float by = y2-y1;
		float dx = x4-x3;
		float dy = y4-y3;
		float b_dot_d_perp = bx*dy - by*dx;

		// parallel lines have no intersection
		if(b_dot_d_perp == 0) return null;

		float cx = x3-x1;
		float cy = y3-y1;
		float t = (cx*dy - cy*dx) / b_dot_d_perp;

		float[] intersectionPoint = {x1+t*bx, y1+t*by};
		return intersectionPoint;
	}
	
	/**
	 * Screen positions of the four map corners. Pairs 0-1 and 2-3 are one set of opposite edges;
	 * 2-0 and 1-3 are the other.
	 */
	float[][] corners2d = new float[4][2];
	/**
	 * Recovers image coordinates of a screen point on the tilted map by perspective construction,
	 * drawing its helper lines. For each axis it finds the vanishing point of two opposite edges,
	 * draws a line from it through the point, and cuts a reference edge. If those edges are
	 * parallel, it uses a vertical or horizontal screen line instead. The distance along the edge,
	 * mapped from edge length to image size, gives the coordinate. With no tilt it returns -1,-1.
	 */
	public float[] coordsToMap(float thisX, float thisY, float thisRotationX) {
	  float[] currentCoords;
	// 3D Projection 2d translation
	  if(thisRotationX != 0) {
	    
	    // coords translation
	    processing.stroke(255,50);
	    processing.line(corners2d[0][0],corners2d[0][1],corners2d[1][0],corners2d[1][1]);
	    processing.line(corners2d[2][0],corners2d[2][1],corners2d[3][0],corners2d[3][1]);
	    processing.line(corners2d[2][0],corners2d[2][1],corners2d[0][0],corners2d[0][1]);
	    processing.line(corners2d[1][0],corners2d[1][1],corners2d[3][0],corners2d[3][1]);					
		
	    // -------------- X axis locating
	    float[] intersection0 = locateIntersection2dPoint(
	    corners2d[2][0],corners2d[2][1],corners2d[0][0],corners2d[0][1],
	    corners2d[1][0],corners2d[1][1],corners2d[3][0],corners2d[3][1]);
	    						
	    float[] xCoord = new float[2]; 
	    if(intersection0 != null) {
	      processing.line(intersection0[0],intersection0[1],corners2d[2][0],corners2d[2][1]);
		  processing.line(intersection0[0],intersection0[1],corners2d[3][0],corners2d[3][1]);
		  processing.line(intersection0[0],intersection0[1],thisX,thisY);
		  		  					  
		  xCoord = locateIntersection2dPoint(intersection0[0],intersection0[1],thisX,thisY,
		  corners2d[2][0],corners2d[2][1],corners2d[3][0],corners2d[3][1]);
	    } else {
		  processing.line(thisX,0,thisX,processing.height);
		  xCoord = locateIntersection2dPoint(thisX,0,thisX,processing.height,
		  corners2d[2][0],corners2d[2][1],corners2d[3][0],corners2d[3][1]);		
		}
									  
		processing.ellipse(xCoord[0],xCoord[1],5,5);									  
		processing.line(xCoord[0],xCoord[1],thisX,thisY);
		
		// -------------- Y axis locating
		float[] intersection1 = locateIntersection2dPoint(
		corners2d[0][0],corners2d[0][1],corners2d[1][0],corners2d[1][1],
		corners2d[2][0],corners2d[2][1],corners2d[3][0],corners2d[3][1]);
									
		float[] yCoord = new float[2];
		  
		if(intersection1 != null) {
		  processing.line(intersection1[0],intersection1[1],corners2d[1][0],corners2d[1][1]);
		  processing.line(intersection1[0],intersection1[1],corners2d[3][0],corners2d[3][1]);
		  processing.line(intersection1[0],intersection1[1],thisX,thisY);
									
		  yCoord = locateIntersection2dPoint(intersection1[0],intersection1[1],thisX,thisY,
		  corners2d[1][0],corners2d[1][1],corners2d[3][0],corners2d[3][1]);
		} else {
		  processing.line(0,thisY,
		  processing.width,thisY);
		  yCoord = locateIntersection2dPoint(0,thisY,
		  processing.width,thisY,
		  corners2d[1][0],corners2d[1][1],corners2d[3][0],corners2d[3][1]);		
		}
									  
		processing.ellipse(yCoord[0],yCoord[1],5,5);									  
		processing.line(yCoord[0],yCoord[1],thisX,thisY);
		  
		processing.stroke(255,0,0,50);
		// Plot axis
		processing.line(corners2d[1][0],corners2d[1][1],yCoord[0],yCoord[1]);
		processing.line(corners2d[2][0],corners2d[2][1],xCoord[0],xCoord[1]);
		processing.stroke(255,255,0,50);
		
		// Measurements
		
		// Y
		processing.line(corners2d[1][0],corners2d[1][1],corners2d[3][0],corners2d[3][1]);
									  
		// This length runs from corner 1 along edge 1-3 and yields coordsY: halfway along a 300 px
		// edge with image height 800 gives map(150,0,300,0,800) = 400.
		float coordXLength = PApplet.dist(corners2d[1][0],corners2d[1][1],yCoord[0],yCoord[1]);
		float axisXLength = PApplet.dist(corners2d[1][0],corners2d[1][1],corners2d[3][0],corners2d[3][1]);
		float coordsY = PApplet.map(coordXLength, 0, axisXLength, 0, imageHeight);	
								
		processing.stroke(255,0,0,50);
		processing.line(corners2d[2][0],corners2d[2][1],xCoord[0],xCoord[1]);
		processing.stroke(255,255,0,50);
									 
		// X
		processing.line(corners2d[3][0],corners2d[3][1],corners2d[2][0],corners2d[2][1]);
									  
		// This length runs from corner 2 along edge 2-3 and yields coordsX, scaled to imageWidth.
		float coordYLength = PApplet.dist(corners2d[2][0],corners2d[2][1],xCoord[0],xCoord[1]);
		float axisYLength = PApplet.dist(corners2d[3][0],corners2d[3][1],corners2d[2][0],corners2d[2][1]);
		float coordsX = PApplet.map(coordYLength, 0, axisYLength, 0, imageWidth);
		
		currentCoords = new float[] {coordsX,coordsY};
		return currentCoords;
	  } else {
	    currentCoords = new float[] {-1f,-1f};
	    return currentCoords; 
	  }

	}
	
	/**
	 * Projects a map-space point to the screen with the same transform as updateMap, inside its
	 * own push and pop so the caller's matrix is unchanged. It uses the rotation and scale from
	 * the last updateMap.
	 */
	public float[] getPointProject(float _x, float _y, float _z) {
		float[] proj = new float[3];
			    
		processing.pushMatrix();
		processing.translate(processing.width/2,processing.height/2,0);
			
		processing.rotateX(mapRotateX);
		processing.rotate(mapRotateZ);
		processing.scale(mapScale);
			
		// translate point
		proj = locate2dPoint(_x,_y,_z);
			
		processing.popMatrix();
		return proj;
	 
	}

	/**
	 * Unprojects the mouse through the modelview current at call time. Inside updateMap's
	 * transform, the hit on plane z=0 is therefore in map-centred coordinates. A ray that misses
	 * the plane gives null.
	 */
	public float[] getMouse3dPoint() {
		// getMouseRay reads raw GL matrices, so it runs between beginGL and endGL.
		pgl.beginGL();
		
		Ray3D mouseRay = getMouseRay();				
		
		// A plane through the local origin with normal -Z, which is the map's z=0 surface in the
		// current transform.
		Plane plane = new Plane(new Vec3D(),new Vec3D(0,0,-1));	
		
		Vec3D intersection = plane.getIntersectionWithRay(mouseRay);
		
		pgl.endGL();
		
		if (intersection != null) {
			float[] intersectionPoint = {intersection.x,intersection.y};
			return intersectionPoint;
		} else {
			return null;
		}
	}

	/**
	 * Unprojects the mouse at depth 0 and depth 1 to get points on the near and far planes. The
	 * ray starts at the near point and points toward the far one.
	 */
	public Ray3D getMouseRay() {
		  
		double[] modelview = new double[16];
		double[] projection = new double[16];
		int[] viewport = new int[4];
		double[] near = new double[3];
		double[] far = new double[3];

		gl.glGetDoublev(GL.GL_MODELVIEW_MATRIX, modelview, 0);
		gl.glGetDoublev(GL.GL_PROJECTION_MATRIX, projection, 0);

		gl.glGetIntegerv(GL.GL_VIEWPORT, viewport, 0);

		// note that y is inverted
		glu.gluUnProject(processing.mouseX, processing.height - processing.mouseY, 0.0, 
		modelview, 0, projection, 0, viewport,  0, near, 0);

		glu.gluUnProject(processing.mouseX, processing.height - processing.mouseY, 1.0, 
		modelview, 0, projection, 0, viewport,  0, far, 0);
		
		// Build ray from the near point towards the far point
		Vec3D nearPoint = new Vec3D((float)near[0],(float)near[1],(float)near[2]);
		Vec3D farPoint = new Vec3D((float)far[0],(float)far[1],(float)far[2]);
		Ray3D mouseRay = new Ray3D(nearPoint,farPoint.sub(nearPoint));
		
		return mouseRay;
	}
	
	/**
	 * A linear scan in which -1 means no station seen yet. On ties the earlier index wins, since
	 * only a strictly smaller distance replaces it. With zero stations distanceToStation becomes
	 * -1.
	 */
	void findClosestStation() {
	  float minDistance = -1;
	  for (int i=0;i<InTheAir.myDatabase.stationNum;i++) { 
		int[] currentStationCoords = InTheAir.myDatabase.stationCoords[i];
		  float currentDistance = PApplet.dist(currentStationCoords[0],currentStationCoords[1],cursorX,cursorY);
		  if((currentDistance<minDistance) || (minDistance == -1)) {
		    minDistance = currentDistance;
		    closestStation = i;
		  }	
	  }
	  
	  distanceToStation = minDistance;
	}
}
