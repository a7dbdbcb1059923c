/*
 * Filters PokerStars hand histories down to zoom hands and rewrites them. load reads a file and
 * keeps only the lines from a zoom hand header up to the next ordinary hand header, while counting
 * files, hands and zoom hands. convert rewrites those lines into output, and save writes the
 * output out. The counters grow across calls; only a new instance resets them.
 */
package by.zalvalin.zoomconverter.core;

import static by.zalvalin.zoomconverter.commons.Constants.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;

public class ZoomConverterImpl implements ZoomConverter
{
	private StringBuilder inputData;
	private StringBuilder outputData;
	
	private int foundFiles;
	private int foundHands;
	private int foundZoomHands;
	
	@Override
	public void load(File file)
	{
		// increase files counter
		foundFiles++;
		
		// flush all previous states
		inputData = null;
		inputData = new StringBuilder();
		
		// Any read error is printed and swallowed. Lines read before the error stay in inputData,
		// and the file still counts as found.
		try( BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), DEFAULT_ENCODING)) )
		{
			String line = null;
			boolean zoomMode = false;
			
			while( (line=reader.readLine()) != null )
			{
				// zoomMode persists across lines until an ordinary hand header appears. Lines
				// before the first header are dropped, as are all lines of ordinary hands.
				if( line.contains(ZOOM_HAND_PATTERN) )
				{
					zoomMode = true;
					
					// increase zoom hands and hands counters
					foundHands++;
					foundZoomHands++;
				}
				else if( line.contains(HAND_PATTERN) )
				{
					zoomMode = false;
					
					// increase hands counter
					foundHands++;
				}
				
				// only lines of zoom hands are kept
				if( zoomMode )
				{
					inputData.append(line).append(END_OF_LINE);
				}
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void convert()
	{	
		// flush all previous states
		outputData = null;
		outputData = new StringBuilder();
		
		try
		{
			BufferedReader reader = new BufferedReader(new StringReader(getInputData()));
			
			String line = null;
			
			while( (line=reader.readLine()) != null )
			{
				if( line.contains(ZOOM_HAND_PATTERN) )
				{
					
					// For example, "PokerStars Zoom Hand #7: Hold'em" becomes "PokerStars Hand #7:
					// Hold'em".
					line = line.replace(ADDON_ZOOM_HAND_PATTERN, ADDON_ZOOM_HAND);
				}
				else if( line.startsWith(ADDON_ZOOM_TABLE_PATTERN) )
				{
					// table lines get a button seat appended
					line += ADDON_ZOOM_TABLE;
				}
				
				outputData.append(line).append(END_OF_LINE);
			}
			
			reader.close();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean save(File file)
	{
		try
		{
			// Read first, so that an existing file is left as it was when there is no output data.
			String data = getOutputData();
			PrintWriter writer = new PrintWriter(file, DEFAULT_ENCODING);
			writer.print(data);
			writer.flush();
			writer.close();
			// PrintWriter records write errors instead of throwing them, so checkError is the only
			// way a failed write becomes false.
			return !writer.checkError();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			return false;
		}
	}

	//------------------------- getters and setters -------------------------//

	@Override
	public String getInputData()
	{
		return inputData.toString();
	}

	@Override
	public void setInputData(String data)
	{
		inputData = null;
		inputData = new StringBuilder(data);
	}

	@Override
	public String getOutputData()
	{
		return outputData.toString();
	}

	@Override
	public int getFoundHands()
	{
		return foundHands;
	}

	@Override
	public int getFoundZoomHands()
	{
		return foundZoomHands;
	}

	@Override
	public int getFoundFiles()
	{
		return foundFiles;
	}
}
