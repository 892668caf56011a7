/*
 * Stand-in for the reader SDK's command of named values as the registration's version names it
 * (com.renletro.command.KeyValueCommand): the same as com.renletro.apdu.ParamCommand.
 */
package com.renletro.command;

import com.renletro.apdu.ParamCommand;

public class KeyValueCommand extends ParamCommand {
}
