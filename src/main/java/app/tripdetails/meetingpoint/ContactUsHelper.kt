/*
 * Opens an email to the contact address from the current service config. The subject is a
 * localized string plus the action's subject value, and the body is the action's body.
 */
package app.tripdetails.meetingpoint

import android.content.Context
import app.format.EmailSender
import app.quickstart.common.ExtraResourceIds
import contactus.ContactUsAction
import logging.Logger2
import serviceconfig.provider.ServiceConfigRepository

class ContactUsHelper(
  private val context: Context,
  private val serviceConfigRepository: ServiceConfigRepository
) {

  fun showContactUs(action: ContactUsAction) {
    val contactUsEmail = serviceConfigRepository.getCurrentConfig().appUrls?.contactUsEmail
    // If the config has no appUrls or no contact address, this only logs an error and sends
    // nothing.
    if (contactUsEmail == null) {
      Logger2.error("ContactUs email is empty - cannot display contactUs")
      return
    }
    EmailSender.sendEmail(
      fromActivity = context,
      toEmail = contactUsEmail,
      emailSubject = context.getString(ExtraResourceIds.contactUsEmailSubject),
      emailSubjectValue = action.subjectValue,
      emailBody = action.body
    )
  }
}
