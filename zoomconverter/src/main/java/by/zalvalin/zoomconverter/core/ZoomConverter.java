package by.zalvalin.zoomconverter.core;

import java.io.File;

/**
 * In Core the order is load for each file, setInputData, convert, then save, which writes what
 * convert produced. Counters add up over every load on one instance.
 */
public interface ZoomConverter
{
	/**
	 * Loads file
	 * 
	 * @param file - a file
	 */
	void load(File file);
	
	/**
	 * Converts the input data into the output data
	 */
	void convert();
	
	/**
	 * Returns input data
	 * 
	 * @return input data pending for actual conversion
	 */
	String getInputData();
	
	/**
	 * Sets input data
	 * 
	 * @param data to set as input data
	 */
	void setInputData(String data);
	
	/**
	 * Returns output data
	 * 
	 * @return output data new data
	 */
	String getOutputData();
	
	/**
	 * Saves file
	 * 
	 * @param file to save
	 * @return false if the output data could not be written, as before convert
	 */
	boolean save(File file);
	
	/**
	 * Returns how much hands found
	 * 
	 * @return number of found hand objects
	 */
	int getFoundHands();
	
	/**
	 * Returns how much zoom hands found
	 * 
	 * @return number of found zoom hand objects
	 */
	int getFoundZoomHands();
	
	/**
	 * Returns how much files loaded
	 * 
	 * @return number of loaded files
	 */
	int getFoundFiles();
}
