/*
 * Gets a data factory from OWLManager, uses it to build named classes and an object property from
 * IRIs, nests them into one negated class expression, and hands that expression to a new
 * NNFConverter.
 */
package de.tortero.semweb.example;

import de.tortero.semweb.NNFConverter;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLObjectProperty;

/**
 * Converts ¬(C ⊓ ∃r.D) into negation normal form and prints the input and the result.
 */
public class NNFExample {
	public static void main(String[] args) {
		OWLDataFactory dataFactory = OWLManager.getOWLDataFactory();
		OWLClass c = dataFactory.getOWLClass(IRI.create("http://ex.org/C"));
		OWLClass d = dataFactory.getOWLClass(IRI.create("http://ex.org/D"));
		OWLObjectProperty r = dataFactory.getOWLObjectProperty(IRI.create("http://ex.org/r"));
		// The negation sits on top of the whole intersection, so it has to be pushed inward; in
		// negation normal form the expression becomes ¬C ⊔ ∀r.¬D.
		OWLClassExpression input = dataFactory.getOWLObjectComplementOf(
				dataFactory.getOWLObjectIntersectionOf(c, dataFactory.getOWLObjectSomeValuesFrom(r, d)));
		System.out.println("Eingabe: " + input);
		// Both lines print through each expression's own toString.
		System.out.println("NNF:     " + new NNFConverter().convertToNNF(input));
	}
}
