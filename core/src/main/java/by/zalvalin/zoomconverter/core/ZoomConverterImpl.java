/*
 * Filters hand history text down to Zoom hands and rewrites them. load keeps only the lines from a
 * Zoom hand header up to the next regular hand header and adds to running counts. convert edits
 * the header and table lines of the current input into the output, and save writes that output.
 * getInputData, and so convert, need load or setInputData to have run first, and save needs
 * convert.
 */
package by.zalvalin.zoomconverter.core;

import static by.zalvalin.zoomconverter.commons.Constants.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;

public class ZoomConverterImpl implements ZoomConverter{

	private StringBuilder inputData;
	private StringBuilder outputData;
	private int foundFiles;
	private int foundHands;
	private int foundZoomHands;

	@Override
	public void load(File f) {
		// The counters only grow. For example, a file with a Zoom hand header followed by a
		// regular hand header adds one file, two hands and one Zoom hand, and keeps only the first
		// hand's lines.
		foundFiles++;
		inputData = new StringBuilder();
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(f),DEFAULT_ENCODING))){
			String line = null;
			// true while the lines read belong to a Zoom hand; only those are kept
			boolean zoomMode = false;
			while((line = reader.readLine()) != null){
				if(line.contains(ZOOM_HAND_PATTERN)){
					zoomMode = true;
					foundHands++;
					foundZoomHands++;
				}else if(line.contains(HAND_PATTERN)){
					zoomMode = false;
					foundHands++;
				}
				if(zoomMode){
					inputData.append(line).append(END_OF_LINE);
				}
			}
		}catch(Throwable t){
			// A read error is only printed; the counts and any lines kept so far remain.
			t.printStackTrace();
		}
	}

	// rewrites Zoom hands so they look like regular hands
	@Override
	public void convert() {
		outputData = new StringBuilder();
		try{
			BufferedReader reader = new BufferedReader(new StringReader(getInputData()));
			String line = null;
			while((line = reader.readLine()) != null){
				if(line.contains(ZOOM_HAND_PATTERN)){
					line = line.replace(ADDON_ZOOM_HAND_PATTERN, ADDON_ZOOM_HAND);
				}else if(line.startsWith(ADDON_ZOOM_TABLE_PATTERN)){
					line += ADDON_ZOOM_TABLE;
				}
				outputData.append(line).append(END_OF_LINE);
			}
			reader.close();
		}catch(Throwable t){
			t.printStackTrace();
		}
	}

	@Override
	public boolean save(File f) {
		try{
			// Read first, so that an existing file is left as it was when there is no output data.
			String data = getOutputData();
			PrintWriter writer = new PrintWriter(f,DEFAULT_ENCODING);
			writer.print(data);
			writer.flush();
			writer.close();
			// PrintWriter does not throw on write errors, so checkError is what turns one into a
			// false result.
			return !writer.checkError();
		}catch(Throwable t){
			t.printStackTrace();
			return false;
		}
	}
	@Override
	public String getInputData() {
		return inputData.toString();
	}
	@Override
	public void setInputData(String inputData) {
		this.inputData = new StringBuilder(inputData);
	}
	@Override
	public String getOutputData() {
		return outputData.toString();
	}

	@Override
	public int getFoundHands() {
		return foundHands;
	}

	@Override
	public int getFoundZoomHands() {
		return foundZoomHands;
	}
	
	@Override
	public int getFoundFiles() {
		return foundFiles;
	}

	
}
