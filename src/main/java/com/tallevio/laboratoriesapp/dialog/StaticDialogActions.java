/*
 * Static helpers that open the app's dialogs and screens from any Context and validate e-mail
 * text. Each dialog is kept in a shared StaticDataClass slot, created on first use and shown again
 * on later calls. The sign-in and sign-up dialogs null their own slots on dismiss, so for them the
 * next call builds a fresh dialog.
 */
package com.tallevio.laboratoriesapp.dialog;

import android.content.Context;
import android.content.Intent;

import com.tallevio.laboratoriesapp.ReportListScreenActivity;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

// For handling of the dialog actions
public class StaticDialogActions 
{		
	//Let user sign up
	public static void manageSignUpButtonAction(Context ctx)
	{
		// Reuses an existing sign-up dialog rather than stacking a second one; both branches end
		// by showing it.
		if (StaticDataClass.dialogSignUp == null) 
		{
			StaticDataClass.dialogSignUp = new DialogSignUp(ctx);

			StaticDataClass.dialogSignUp.show();
		}

		else
		{
			StaticDataClass.dialogSignUp.show();
		}
	}
	
	public static boolean isEmailValid(String email)
	{	
		String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";

		if (!email.matches(EMAIL_REGEX)) 
		{		
			return false;
		}				

		else
		{
			return true;
		}  	  
	}
	
	// Get password
	public static void manageForgotPassWdAction(Context ctx)
	{
		if (StaticDataClass.dialogPasswdForgotten == null) 
		{
			StaticDataClass.dialogPasswdForgotten = new DialogPassWdForgotten(ctx);

			StaticDataClass.dialogPasswdForgotten.show();
		}

		else
		{
			StaticDataClass.dialogPasswdForgotten.show();
		}
	}
	
	// Display report list
	public static void displayReportListScreen(Context ctx)
	{
		// Starts the report list activity from whatever context the caller passes in.
		Intent intent = new Intent(ctx, ReportListScreenActivity.class);  

		ctx.startActivity(intent);
	}
	
	// Activate your account
	public static void displayActivationDialog(Context ctx) 
	{
		// Created once and shown on every call, so repeated calls bring back the same dialog
		// instance while the slot is set.
		if (StaticDataClass.dialogActivateAccount == null) 
		{
			StaticDataClass.dialogActivateAccount = new DialogActivateAccount(ctx);
		}
		
		StaticDataClass.dialogActivateAccount.show();
	}

	// Modify your credentials
	public static void showDialogModify(Context ctx)
	{
		// Same lazy creation as the activation dialog: build once into the shared slot, then show.
		if (StaticDataClass.dialogModifyCredentials == null) 
		{
			StaticDataClass.dialogModifyCredentials = new DialogModifyCredentials(ctx);
		}
	    
		StaticDataClass.dialogModifyCredentials.show();
	}
}
