/*
 * A small undecorated window that shows running counts of files, hands and zoom hands while Core
 * loads. Core disables OK and shows the window before loading, calls update after each file, and
 * enables OK when done. Pressing OK only hides the window, so the same instance is reused for each
 * load.
 */
package by.zalvalin.zoomconverter.gui;

import static by.zalvalin.zoomconverter.commons.Constants.*;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class CalcFrame extends JFrame implements ActionListener
{
	private JLabel foundFilesLabel;
	private JLabel foundHandsLabel;
	private JLabel foundZoomHandsLabel;
	private JButton okButton;
	
	public CalcFrame()
	{
		foundFilesLabel = new JLabel();
		foundHandsLabel = new JLabel();
		foundZoomHandsLabel = new JLabel();
		
		okButton = new JButton(BUTTON_OK);
		okButton.setActionCommand(BUTTON_OK);
		okButton.addActionListener(this);
	}

	public void init()
	{
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setLayout(new BorderLayout());
		// The window is undecorated, and the root pane draws a plain dialog border and title bar
		// in their place.
		setUndecorated(true);
		getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
		
		JPanel center = new JPanel(new FlowLayout());		
		Box components = Box.createVerticalBox();
		components.add(foundFilesLabel);
		components.add(foundHandsLabel);
		components.add(foundZoomHandsLabel);
		center.add(components);
		this.getContentPane().add(center);
		
		JPanel south = new JPanel();
		south.add(okButton);
		add(south, BorderLayout.SOUTH);
		
		pack();
		setLocationRelativeTo(null);
		setResizable(false);
		// The window starts hidden; Core shows it when loading begins.
		setVisible(false);
	}
	
	public void update(int foundFiles, int foundHands, int foundZoomHands)
	{
		foundFilesLabel.setText(LABEL_FILES_FOUND + foundFiles);
		foundHandsLabel.setText(LABEL_HANDS_FOUND + foundHands);
		foundZoomHandsLabel.setText(LABEL_ZOOM_HANDS_FOUND + foundZoomHands);
		
		// The labels change width as the numbers grow, so the window is packed and re-centred
		// after each update.
		pack();
		setLocationRelativeTo(null);
	}
	
	public void enableOkButton()
	{
		okButton.setEnabled(true);
	}
	
	public void disableOkButton()
	{
		okButton.setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if( BUTTON_OK.equals(e.getActionCommand()) )
		{
			// Hiding rather than disposing keeps the labels and button ready for the next open.
			setVisible(false);
		}
	}
}
