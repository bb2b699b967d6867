/*
 * Saves and restores presets, one value per line in a text file named by the preset number. A
 * preset holds the timer's date and time, each window's state, position and size, every scrollbar
 * value and the states of the three check lists. loadPreset reads the lines back in exactly the
 * order savePreset wrote them, so both must walk the same lists in the same order, and list
 * lengths must not change between saving and loading.
 */
import processing.core.PApplet;

public class Manager {
	
	public PApplet processing;
	public String presetsFile;
	public final static int parametersNum=20;
		
	
	Manager(PApplet thisProcessing) {
		processing=thisProcessing;
	}

	void initManager(){
  }


 public void savePreset(int thisPresetNum){
        // Sized for at most 200 values; slots past the last value written stay null.
        String[] currentPresetsFile=new String[200];
        int i=0;
        currentPresetsFile[i]=InTheAir.myTimer.year+"";i++;
        currentPresetsFile[i]=InTheAir.myTimer.month+"";i++;
        currentPresetsFile[i]=InTheAir.myTimer.day+"";i++;
        currentPresetsFile[i]=InTheAir.myTimer.hour+"";i++;
        currentPresetsFile[i]=InTheAir.myTimer.minute+"";i++;
        currentPresetsFile[i]=InTheAir.myTimer.second+"";i++;
        for (Window thisWindow: InTheAir.myScreen.windowList) {
          currentPresetsFile[i]=thisWindow.state+"";i++;
          currentPresetsFile[i]=thisWindow.x+"";i++;
          currentPresetsFile[i]=thisWindow.y+"";i++;
          currentPresetsFile[i]=thisWindow.sw+"";i++;
          currentPresetsFile[i]=thisWindow.she+"";i++;
        }
        for (Scrollbar thisScrollbar: InTheAir.myScreen.scrollbarList){
             currentPresetsFile[i]=thisScrollbar.getVal()+"";i++;
        }
        for (Check thisCheck: InTheAir.myScreen.checkList){
             // Check states carry a trailing tab, but stringToBoolean tests with contains, so the
             // tab does not affect loading.
             currentPresetsFile[i]=thisCheck.state+"\t";i++;
        }
        for (Check thisCheck: InTheAir.myScreen.componentCheckList){
             currentPresetsFile[i]=thisCheck.state+"\t";i++;
        }
        for (Check thisCheck: InTheAir.myScreen.stationCheckList){
             currentPresetsFile[i]=thisCheck.state+"\t";i++;
        }
        processing.saveStrings("bin/data/preset_"+thisPresetNum+".txt", currentPresetsFile);
        PApplet.println("Saved preset "+thisPresetNum);
}

  public void loadPreset(int thisPresetNum){
        String[] currentPresetsFile = processing.loadStrings("bin/data/preset_"+thisPresetNum+".txt");
        int i=0;
        // A missing file makes loadStrings return null, and then nothing changes.
        if (currentPresetsFile!=null){
        // A short or altered file throws here or in a later parse, after the earlier fields have
        // already been applied.
        InTheAir.myTimer.year=Integer.parseInt(currentPresetsFile[i]);i++;
        InTheAir.myTimer.month=Integer.parseInt(currentPresetsFile[i]);i++;
        InTheAir.myTimer.day=Integer.parseInt(currentPresetsFile[i]);i++;
        InTheAir.myTimer.hour=Integer.parseInt(currentPresetsFile[i]);i++;
        InTheAir.myTimer.minute=Integer.parseInt(currentPresetsFile[i]);i++;
        InTheAir.myTimer.second=Integer.parseInt(currentPresetsFile[i]);i++;
        for (Window thisWindow: InTheAir.myScreen.windowList) {
          // The window's box holds its state; update copies it to state every frame.
          thisWindow.state=thisWindow.myCheck.state=stringToBoolean(currentPresetsFile[i]);i++;
          thisWindow.x=Float.parseFloat(currentPresetsFile[i]);i++;
          thisWindow.y=Float.parseFloat(currentPresetsFile[i]);i++;
          thisWindow.sw=Float.parseFloat(currentPresetsFile[i]);i++;
          thisWindow.she=Float.parseFloat(currentPresetsFile[i]);i++;
        }
        for (Scrollbar thisScrollbar: InTheAir.myScreen.scrollbarList){
             // On the next frame, draw overwrites the timer's month, day and hour loaded above
             // with the time scrollbars' values.
             thisScrollbar.setVal(Float.parseFloat(currentPresetsFile[i]));i++;
        }
        for (Check thisCheck: InTheAir.myScreen.checkList){
             thisCheck.setState(stringToBoolean(currentPresetsFile[i]));i++;
        }
        for (Check thisCheck: InTheAir.myScreen.componentCheckList){
             thisCheck.setState(stringToBoolean(currentPresetsFile[i]));i++;
        }
        for (Check thisCheck: InTheAir.myScreen.stationCheckList){
             thisCheck.setState(stringToBoolean(currentPresetsFile[i]));i++;
        }
        }
}
  
  /**
   * Any string containing "true" gives true, so "true\t" counts; everything else, including
   * "TRUE", is false.
   */
  public boolean stringToBoolean(String thisString) {
    if (thisString.contains("true")) return true;
    return false;
  }
}
