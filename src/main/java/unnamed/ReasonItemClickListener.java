/*
 * Item handler for the transfer reason dialog that stores the picked position on the transfer
 * activity and puts that item's text into the reason input.
 */
package unnamed;

import com.raltator.whlib.LibTransferActivity;

class ReasonItemClickListener implements ItemClickListener {
	final ReasonPickerClickListener owner;
	ReasonItemClickListener(ReasonPickerClickListener owner){
		this.owner = owner;
	}
	@Override
	public void itemClickListenter(ChoiceModel m, int position) {
		LibTransferActivity.setReasonIndex(owner.activity, position);
		// The cast matches the ArrayChoiceModel that the reason picker builds.
		LibTransferActivity.getReasonInput(owner.activity).setText(((ArrayChoiceModel) m).getItem(position));
	}
}
